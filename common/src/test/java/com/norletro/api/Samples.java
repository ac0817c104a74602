/*
 * Shared fixtures for tests: reply strings to queue on FakeServer and builders for minimal WeChat
 * request models. The reply constants are JSON prefixes that tests close or extend. Each builder
 * returns a new object, so one test can change it without affecting another.
 */
package com.norletro.api;

import com.norletro.api.model.wechat.WechatCoupon;
import com.norletro.api.model.wechat.WechatCouponCard;
import com.norletro.api.model.wechat.WechatCouponCardGroupon;
import com.norletro.api.model.wechat.WechatCouponCardGrouponBaseInfo;
import com.norletro.api.model.wechat.WechatCouponCardGrouponBaseInfoSku;
import com.norletro.api.model.wechat.WechatCouponCardLandingpage;
import com.norletro.api.model.wechat.WechatCouponCardList;
import com.norletro.api.model.wechat.WechatCouponCardQRcode;
import com.norletro.api.model.wechat.WechatCouponCardQRcodeActionInfo;
import com.norletro.api.model.wechat.WechatCouponCardQRcodeActionInfoCard;
import com.norletro.api.model.wechat.WechatCouponCardSend;

import java.util.Arrays;

/**
 * Test helper: the request models and replies that the parts' tests share.
 */
public class Samples {

	/**
	 * Opening of a WeChat success reply without the closing brace, so each caller appends its own
	 * fields and the final brace.
	 */
	public static final String OK = "{\"errcode\":0,\"errmsg\":\"ok\"";

	/** The platform's success reply up to its result, and the dev server key that every platform body carries. */
	public static final String DONE = "{\"resCd\":\"0000\",\"resMsg\":\"OK\",\"result\":";
	public static final String KEY = "\"key\":\"YOUR_DEV_SERVER_KEY\"";

	/**
	 * Each entry extends OK with its own fields and closes the object; FakeServer gives out queued
	 * replies in order, so these must stay in the same order as the calls that consume them.
	 */
	public static final String[] DELIVERY_REPLIES = {OK + ",\"ticket\":\"t1\",\"url\":\"u1\"}",
			OK + ",\"url\":\"u2\",\"page_id\":7}", OK + ",\"content\":\"<p>c1</p>\"}", OK + ",\"msg_id\":11}",
			OK + ",\"msg_id\":12,\"msg_data_id\":13}"};

	/**
	 * A complete statistics reply holding one row for card c1.
	 */
	public static final String STATISTICS_REPLY = OK + ",\"list\":[{\"ref_date\":\"2017-04-03\",\"card_id\":\"c1\",\"receive_cnt\":2}]}";

	/**
	 * Builds the smallest general coupon, nested as card, groupon, base info and sku, with title
	 * T, stock 5 and detail D.
	 */
	public static WechatCoupon coupon() {
		WechatCouponCardGrouponBaseInfoSku sku = new WechatCouponCardGrouponBaseInfoSku();
		sku.setQuantity(5);
		WechatCouponCardGrouponBaseInfo base = new WechatCouponCardGrouponBaseInfo();
		base.setTitle("T");
		base.setSku(sku);
		WechatCouponCardGroupon groupon = new WechatCouponCardGroupon();
		groupon.setBase_info(base);
		groupon.setDefault_detail("D");
		WechatCouponCard card = new WechatCouponCard();
		card.setGeneral_coupon(groupon);
		WechatCoupon coupon = new WechatCoupon();
		coupon.setCard(card);
		return coupon;
	}

	public static WechatCouponCardQRcode qrcode() {
		WechatCouponCardQRcodeActionInfoCard card = new WechatCouponCardQRcodeActionInfoCard();
		card.setCard_id("c1");
		WechatCouponCardQRcodeActionInfo info = new WechatCouponCardQRcodeActionInfo();
		info.setCard(card);
		WechatCouponCardQRcode qrcode = new WechatCouponCardQRcode();
		qrcode.setAction_name("QR_CARD");
		qrcode.setAction_info(info);
		return qrcode;
	}

	/**
	 * Returns a new card c1 on each call, so landingpage and send never share an instance.
	 */
	public static WechatCouponCardList card() {
		WechatCouponCardList card = new WechatCouponCardList();
		card.setCard_id("c1");
		return card;
	}

	public static WechatCouponCardLandingpage landingpage() {
		WechatCouponCardLandingpage page = new WechatCouponCardLandingpage();
		page.setPage_title("P");
		page.setCard_list(Arrays.asList(card()));
		return page;
	}

	/**
	 * Generic, so a subclass of WechatCouponCardSend comes back with its own type; touser is a
	 * single openid or a list of openids.
	 */
	public static <T extends WechatCouponCardSend> T send(T send, Object touser) {
		send.setTouser(touser);
		send.setWxcard(card());
		send.setMsgtype("wxcard");
		return send;
	}
}
