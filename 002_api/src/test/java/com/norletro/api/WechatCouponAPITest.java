/*
 * Drives WechatCouponAPI against a FakeServer that hands back queued JSON replies and records each
 * request. Every test first queues one reply per API call, in call order, with reply. It then
 * makes the calls and uses expect to check the operation type and the JSON body each call sent.
 * Reordering calls or dropping a queued reply therefore sends later calls to the wrong reply. The
 * tests cover card management, delivery, user codes, statistics, error codes, per-instance keys,
 * and how list and string values are written into the body.
 */
package com.norletro.api;

import static com.norletro.api.Samples.OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.norletro.api.exception.WechatApiException;
import com.norletro.api.model.wechat.WechatCoupon;
import com.norletro.api.model.wechat.WechatCouponCardGroupon;
import com.norletro.api.model.wechat.WechatCouponCardSend;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.beanutils.DynaBean;
import org.junit.Before;
import org.junit.Test;

public class WechatCouponAPITest {

	private FakeServer server;
	private WechatCouponAPI api;

	@Before
	public void setUp() throws Exception {
		// Runs before every test. The key given to the API here is the one the query asserts below
		// expect in each request.
		server = FakeServer.start();
		api = new WechatCouponAPI("k002");
	}

	@Test
	public void cardsAreCreatedListedReadUpdatedAndDeleted() throws Exception {
		// Six replies in call order: add, list, find, update info, update stock, delete.
		server.reply(OK + ",\"card_id\":\"c1\"}",
				OK + ",\"card_id_list\":[\"c1\"],\"total_num\":1}",
				OK + ",\"card\":{\"card_id\":\"c1\",\"general_coupon\":{\"base_info\":{\"title\":\"T\",\"sku\":{\"quantity\":4}},"
				+ "\"advanced_info\":{\"business_service\":[\"BIZ_SERVICE_FREE_WIFI\"]},\"deal_detail\":\"DD\",\"reduce_cost\":10}}}",
				OK + ",\"send_check\":false}", OK + "}", OK + "}");

		assertEquals("c1", api.addCoupon(Samples.coupon()).getCard_id());
		// expect returns the recorded request, which lets the test also check the path and query
		// of the first call.
		FakeServer.Request request = server.expect("addCoupon", "{\"card\":{\"card_type\":\"GENERAL_COUPON\",\"general_coupon\":"
				+ "{\"base_info\":{\"sku\":{\"quantity\":5},\"title\":\"T\"},\"default_detail\":\"D\"}}}");
		assertEquals("/emsp/wechat/EMSP_WECHAT_COUPON", request.path);
		// The query carries the constructor's key, followed by the operation name as type.
		assertEquals("key=k002&type=addCoupon", request.query);

		// A single status string is sent as a one-element JSON array under status_list.
		WechatCoupon list = api.CouponList(0, 10, "CARD_STATUS_VERIFY_OK");
		assertEquals(Arrays.asList("c1"), list.getCard_id_list());
		assertEquals(1, list.getTotal_num());
		server.expect("CouponList", "{\"offset\":0,\"count\":10,\"status_list\":[\"CARD_STATUS_VERIFY_OK\"]}");

		WechatCouponCardGroupon found = api.findCoupon("c1").getCard().getGeneral_coupon();
		assertEquals(4, found.getBase_info().getSku().getQuantity());
		// advanced_info is read back as a DynaBean rather than a typed model, so its fields are
		// reached by name.
		assertEquals(Arrays.asList("BIZ_SERVICE_FREE_WIFI"), ((DynaBean) found.getAdvanced_info()).get("business_service"));
		assertEquals("DD", found.getDeal_detail());
		assertEquals(10, found.getReduce_cost());
		server.expect("findCoupon", "{\"card_id\":\"c1\"}");

		// Only card_id is set, and the expected body holds only card_id, so unset fields are left
		// out of the request.
		WechatCoupon update = new WechatCoupon();
		update.setCard_id("c1");
		assertEquals(false, api.updateCouponInfo(update).getSend_check());
		server.expect("updateCouponInfo", "{\"card_id\":\"c1\"}");

		// Increase and reduce are sent as two separate values rather than a net change: 3 and 1 go
		// out as given, not as 2.
		assertEquals(Integer.valueOf(0), api.updateCouponStock("c1", 3, 1).getErrcode());
		server.expect("updateCouponStock", "{\"card_id\":\"c1\",\"increase_stock_value\":3,\"reduce_stock_value\":1}");

		assertEquals("ok", api.deleteCoupon("c1").getErrmsg());
		server.expect("deleteCoupon", "{\"card_id\":\"c1\"}");
	}

	@Test
	public void cardsAreDelivered() throws Exception {
		// DELIVERY_REPLIES supplies the replies for the five delivery calls below, in order.
		server.reply(Samples.DELIVERY_REPLIES);

		assertEquals("t1", api.createCouponQRcode(Samples.qrcode()).getTicket());
		server.expect("createCouponQRcode", "{\"action_info\":{\"card\":{\"card_id\":\"c1\"}},\"action_name\":\"QR_CARD\"}");

		assertEquals(7, api.createCouponLandingpage(Samples.landingpage()).getPage_id());
		server.expect("createCouponLandingpage", "{\"card_list\":[{\"card_id\":\"c1\"}],\"page_title\":\"P\"}");

		assertEquals("<p>c1</p>", api.createCouponNewsCode("c1").getContent());
		server.expect("createCouponNewsCode", "{\"card_id\":\"c1\"}");

		// A single recipient goes out as a plain touser string and the result is read from msg_id.
		assertEquals(11, api.sendUserCoupon(Samples.send(new WechatCouponCardSend(), "o1")).getMsg_id());
		server.expect("sendUserCoupon", "{\"msgtype\":\"wxcard\",\"touser\":\"o1\",\"wxcard\":{\"card_id\":\"c1\"}}");

		// A recipient list goes out as a touser JSON array and the result is read from
		// msg_data_id.
		assertEquals(13, api.sendGroupCoupon(Samples.send(new WechatCouponCardSend(), Arrays.asList("o1", "o2"))).getMsg_data_id());
		server.expect("sendGroupCoupon", "{\"msgtype\":\"wxcard\",\"touser\":[\"o1\",\"o2\"],\"wxcard\":{\"card_id\":\"c1\"}}");
	}

	@Test
	public void userCodesAreReadDecodedConsumedAndInvalidated() throws Exception {
		// Five replies for the list, status, decode, consume and invalidate calls.
		server.reply(OK + ",\"card_list\":[{\"card_id\":\"c1\",\"code\":\"001\"}],\"has_share_card\":false}",
				OK + ",\"card\":{\"card_id\":\"c1\"},\"openid\":\"o1\",\"can_consume\":true,\"user_card_status\":\"NORMAL\"}",
				OK + ",\"code\":\"001\"}", OK + ",\"card\":{\"card_id\":\"c1\"},\"openid\":\"o1\"}", OK + "}");

		// An empty card_id is still sent, as an empty string, rather than omitted.
		List<?> cards = api.findUserCouponList("o1", "").getCard_list();
		assertEquals("001", ((DynaBean) cards.get(0)).get("code"));
		server.expect("findUserCouponList", "{\"openid\": \"o1\",\"card_id\": \"\"}");

		WechatCoupon status = api.findUserCouponCodeStatus("c1", "001", true);
		assertEquals("NORMAL", status.getUser_card_status());
		// can_consume arrives as a JSON boolean but getCan_consume returns it as the string
		// "true".
		assertEquals("true", status.getCan_consume());
		server.expect("findUserCouponCodeStatus", "{\"card_id\":\"c1\",\"code\":\"001\",\"check_consume\":true}");

		// The encrypted code is passed through unchanged under encrypt_code.
		assertEquals("001", api.decodingCouponCode("MDAx").getCode());
		server.expect("decodingCouponCode", "{\"encrypt_code\":\"MDAx\"}");

		assertEquals("o1", api.consumeCoupon("001").getOpenid());
		server.expect("consumeCoupon", "{\"code\":\"001\"}");

		// The result is not checked; only the request body is.
		api.userCouponInvalid("001");
		server.expect("userCouponInvalid", "{\"code\":\"001\"}");
	}

	@Test
	public void statisticsAreReadForAllCardsAndForOne() throws Exception {
		// The same reply is queued twice, once for each statistics call.
		server.reply(Samples.STATISTICS_REPLY, Samples.STATISTICS_REPLY);

		List<?> all = api.findCouponStatisticsDataList("2017-04-03", "2017-04-04", 0).getList();
		// The count comes back through the DynaBean as an Integer, so it is compared with the int
		// 2.
		assertEquals(2, ((DynaBean) all.get(0)).get("receive_cnt"));
		server.expect("findCouponStatisticsDataList", "{\"begin_date\":\"2017-04-03\",\"end_date\":\"2017-04-04\",\"cond_source\":0}");

		// cond_source 1 plus a card_id narrows the statistics to one card, while the call above
		// sends cond_source 0 and no card_id.
		List<?> one = api.findCouponStatisticsDetailsDataList("2017-04-03", "2017-04-04", 1, "c1").getList();
		assertEquals("c1", ((DynaBean) one.get(0)).get("card_id"));
		server.expect("findCouponStatisticsDetailsDataList",
				"{\"begin_date\":\"2017-04-03\",\"end_date\":\"2017-04-04\",\"cond_source\":1,\"card_id\":\"c1\"}");
	}

	@Test
	public void nonZeroErrcodeThrowsWithCodeAndMessage() throws Exception {
		// A non-zero errcode makes the call throw instead of returning a model.
		server.reply("{\"errcode\":40056,\"errmsg\":\"invalid code\"}");
		try {
			api.consumeCoupon("9");
			// Reached only if no exception was thrown.
			fail();
		} catch (WechatApiException e) {
			// The numeric errcode is exposed as the string code.
			assertEquals("40056", e.getCode());
			assertEquals("invalid code", e.getMessage());
		}
	}

	@Test
	public void eachObjectSendsItsOwnKey() throws Exception {
		// Four instances across two API classes, each with a different key, so a key held
		// statically or shared between classes would show up in the wrong query.
		WechatCouponAPI other = new WechatCouponAPI("k003");
		WechatWifiAPI wifi = new WechatWifiAPI("k004");
		WechatWifiAPI otherWifi = new WechatWifiAPI("k005");
		server.reply(OK + "}", OK + "}", OK + "}", OK + "}");
		api.deleteCoupon("c1");
		other.deleteCoupon("c1");
		wifi.deleteWifi("b1");
		otherWifi.deleteWifi("b1");
		// No expect calls are made here, so the recorded requests are read by index in the order
		// they were sent.
		assertEquals("key=k002&type=deleteCoupon", server.requests.get(0).query);
		assertEquals("key=k003&type=deleteCoupon", server.requests.get(1).query);
		assertEquals("key=k004&type=deleteWifi", server.requests.get(2).query);
		assertEquals("key=k005&type=deleteWifi", server.requests.get(3).query);
	}

	@Test
	public void statusListIsSplitAndValuesAreEscaped() throws Exception {
		server.reply(OK + "}", OK + "}");
		// The trailing comma yields no empty entry: "A,B," becomes two statuses.
		api.CouponList(0, 1, "A,B,");
		server.expect("CouponList", "{\"offset\":0,\"count\":1,\"status_list\":[\"A\",\"B\"]}");
		api.findCoupon("a\"b\\c");
		// A quote and a backslash in a value are each escaped with a backslash in the JSON body.
		server.expect("findCoupon", "{\"card_id\":\"a\\\"b\\\\c\"}");
	}
}
