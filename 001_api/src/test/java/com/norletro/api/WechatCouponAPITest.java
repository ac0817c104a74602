/*
 * Checks WechatCouponAPI against FakeServer. Each call is expected to send one request whose query
 * carries the object's key and a type named after the call, and whose JSON body is compared as an
 * exact string, so field order, spacing and escaping all matter. Replies are queued per test in
 * call order and parsed back into the model classes. The tests cast the results where the API
 * returns Object or a list of Object.
 */
package com.norletro.api;

import static com.norletro.api.Samples.OK;
import static org.junit.Assert.assertEquals;

import com.norletro.api.model.wechat.WechatCoupon;
import com.norletro.api.model.wechat.WechatCouponAdd;
import com.norletro.api.model.wechat.WechatCouponCardSendFilter;
import com.norletro.api.model.wechat.WechatCouponCardSendcardId;
import com.norletro.api.model.wechat.WechatCouponMod;
import com.norletro.api.model.wechat.WechatCouponStatisticsList;
import com.norletro.api.model.wechat.WechatCouponUserCardInfo;
import com.norletro.api.model.wechat.WechatCouponUserCodeStatus;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

public class WechatCouponAPITest {

	private FakeServer server;
	private WechatCouponAPI api;

	@Before
	public void setUp() throws Exception {
		server = FakeServer.start();
		api = new WechatCouponAPI("k001");
	}

	@Test
	public void cardsAreCreatedListedReadUpdatedAndDeleted() throws Exception {
		server.reply(OK + ",\"card_id\":\"c1\"}", OK + ",\"card_id_list\":[\"c1\"],\"total_num\":1}",
				OK + ",\"card\":{\"card_id\":\"c1\",\"general_coupon\":{\"base_info\":{\"title\":\"T\"}}}}",
				OK + ",\"send_check\":true}", OK + "}", OK + "}");
		WechatCouponAdd add = new WechatCouponAdd();
		add.setTitle("T");
		add.setQuantity(99);
		add.setFixed_term(30);
		add.setLocation_id_list(Arrays.asList("p1"));
		assertEquals("c1", api.addCoupon(add).getCard_id());
		// Only the four fields set above are sent, in alphabetical order; the null ones are left
		// out.
		server.expect("addCoupon", "{\"fixed_term\":30,\"location_id_list\":[\"p1\"],\"quantity\":99,\"title\":\"T\"}");

		assertEquals(Arrays.asList("c1"), api.CouponList(0, 10, Arrays.asList("A", "B")).getCard_id_list());
		// Here the keys come as offset, count, status_list, which is not alphabetical.
		server.expect("CouponList", "{\"offset\":0,\"count\":10,\"status_list\":[\"A\",\"B\"]}");

		// The reply's nested card, general_coupon and base_info objects are built as typed models,
		// so the title can be read through getters.
		assertEquals("T", api.findCoupon("c1").getCard().getGeneral_coupon().getBase_info().getTitle());
		server.expect("findCoupon", "{\"card_id\":\"c1\"}");

		WechatCouponMod mod = new WechatCouponMod();
		mod.setCard_id("c1");
		// The modify body holds only card_id because nothing else was set; send_check comes back
		// as a boolean.
		assertEquals(true, api.updateCouponInfo(mod).getSend_check());
		server.expect("updateCouponInfo", "{\"card_id\":\"c1\"}");

		api.updateCouponStock("c1", 0, 2);
		// A zero increase is still sent, as 0, next to the reduction of 2.
		server.expect("updateCouponStock", "{\"card_id\":\"c1\",\"increase_stock_value\":0,\"reduce_stock_value\":2}");

		api.deleteCoupon("c1");
		server.expect("deleteCoupon", "{\"card_id\":\"c1\"}");
	}

	@Test
	public void eachObjectSendsItsOwnKey() throws Exception {
		WechatCouponAPI other = new WechatCouponAPI("k002");
		WechatMenuAPI menu = new WechatMenuAPI("k003");
		WechatMenuAPI otherMenu = new WechatMenuAPI("k004");
		server.reply(OK + "}", OK + "}", OK + "}", OK + "}");
		api.deleteCoupon("c1");
		other.deleteCoupon("c1");
		menu.delMenu();
		otherMenu.delMenu();
		// Two objects of one class and two of another each send their own key, so the key is held
		// per object.
		assertEquals("key=k001&type=deleteCoupon", server.requests.get(0).query);
		assertEquals("key=k002&type=deleteCoupon", server.requests.get(1).query);
		assertEquals("key=k003&type=delMenu", server.requests.get(2).query);
		assertEquals("key=k004&type=delMenu", server.requests.get(3).query);
	}

	@Test
	public void emptyStatusListIsSentAsEmptyArray() throws Exception {
		server.reply(OK + "}");
		api.CouponList(0, 10, Collections.<String>emptyList());
		// An empty list becomes [] rather than being dropped or sent as null.
		server.expect("CouponList", "{\"offset\":0,\"count\":10,\"status_list\":[]}");
	}

	@Test
	public void cardsAreDelivered() throws Exception {
		// Replies for the five delivery calls come from Samples, in the same order as the calls.
		server.reply(Samples.DELIVERY_REPLIES);
		assertEquals("t1", api.createCouponQRcode(Samples.qrcode()).getTicket());
		server.expect("createCouponQRcode", "{\"action_info\":{\"card\":{\"card_id\":\"c1\"}},\"action_name\":\"QR_CARD\"}");
		// The landing-page and news-code results must be cast to WechatCoupon before their url and
		// content can be read.
		assertEquals("u2", ((WechatCoupon) api.createCouponLandingpage(Samples.landingpage())).getUrl());
		server.expect("createCouponLandingpage", "{\"card_list\":[{\"card_id\":\"c1\"}],\"page_title\":\"P\"}");
		assertEquals("<p>c1</p>", ((WechatCoupon) api.createCouponNewsCode("c1")).getContent());
		server.expect("createCouponNewsCode", "{\"card_id\":\"c1\"}");
		api.sendUserCoupon(Samples.send(new WechatCouponCardSendcardId(), "o1"));
		server.expect("sendUserCoupon", "{\"msgtype\":\"wxcard\",\"touser\":\"o1\",\"wxcard\":{\"card_id\":\"c1\"}}");
		api.sendGroupCoupon(Samples.send(new WechatCouponCardSendFilter(), Arrays.asList("o1", "o2")));
		// The group send uses the same body as the single send, except that touser is an array
		// instead of one openid string.
		server.expect("sendGroupCoupon", "{\"msgtype\":\"wxcard\",\"touser\":[\"o1\",\"o2\"],\"wxcard\":{\"card_id\":\"c1\"}}");
	}

	@Test
	public void userCodesAreReadDecodedConsumedAndInvalidated() throws Exception {
		server.reply(OK + ",\"card_list\":[{\"card_id\":\"c1\",\"code\":\"001\"}],\"has_share_card\":false}",
				OK + ",\"card\":{\"card_id\":\"c1\"},\"openid\":\"o1\",\"can_consume\":true,\"user_card_status\":\"NORMAL\"}",
				OK + ",\"code\":\"001\"}", OK + ",\"card\":{\"card_id\":\"c1\"},\"openid\":\"o1\"}", OK + "}");

		WechatCouponUserCardInfo card = (WechatCouponUserCardInfo) api.findUserCouponList("o1", "").getCard_list().get(0);
		assertEquals("001", card.getCode());
		// This body is matched with a space after each colon, unlike the other coupon bodies, and
		// the empty card_id is still sent.
		server.expect("findUserCouponList", "{\"openid\": \"o1\",\"card_id\": \"\"}");

		assertEquals("NORMAL", api.findUserCouponCodeStatus("c1", "001").getUser_card_status());
		// check_consume is sent as false although the call takes only the card id and the code.
		server.expect("findUserCouponCodeStatus", "{\"card_id\":\"c1\",\"code\":\"001\",\"check_consume\":false}");

		assertEquals("001", ((WechatCoupon) api.decodingCouponCode("MDAx")).getCode());
		server.expect("decodingCouponCode", "{\"encrypt_code\":\"MDAx\"}");

		assertEquals("o1", ((WechatCouponUserCodeStatus) api.consumeCoupon("001")).getOpenid());
		server.expect("consumeCoupon", "{\"code\":\"001\"}");

		api.userCouponInvalid("001");
		server.expect("userCouponInvalid", "{\"code\":\"001\"}");
	}

	@Test
	public void statisticsAreBuiltAsStatisticsRows() throws Exception {
		// The same reply serves both statistics calls; its rows come back as
		// WechatCouponStatisticsList objects inside a list of Object.
		server.reply(Samples.STATISTICS_REPLY, Samples.STATISTICS_REPLY);
		Object row = api.findCouponStatisticsDataList("2017-04-03", "2017-04-04", 0).getList().get(0);
		assertEquals(2, ((WechatCouponStatisticsList) row).getReceive_cnt());
		server.expect("findCouponStatisticsDataList", "{\"begin_date\":\"2017-04-03\",\"end_date\":\"2017-04-04\",\"cond_source\":0}");
		row = api.findCouponStatisticsDetailsDataList("2017-04-03", "2017-04-04", 0, "c1").getList().get(0);
		assertEquals("c1", ((WechatCouponStatisticsList) row).getCard_id());
		// The details call adds card_id after cond_source.
		server.expect("findCouponStatisticsDetailsDataList",
				"{\"begin_date\":\"2017-04-03\",\"end_date\":\"2017-04-04\",\"cond_source\":0,\"card_id\":\"c1\"}");
	}
}
