/*
 * Checks each WechatWifiAPI call's query type and exact JSON body against FakeServer, with replies
 * queued in call order. It also reads typed or dynamic results back from the replies.
 */
package com.norletro.api;

import static com.norletro.api.Samples.OK;
import static org.junit.Assert.assertEquals;

import com.norletro.api.model.wechat.WechatWifi;
import com.norletro.api.model.wechat.WechatWifiData;
import com.norletro.api.model.wechat.WechatWifiDataRecords;

import org.apache.commons.beanutils.DynaBean;
import org.junit.Before;
import org.junit.Test;

public class WechatWifiAPITest {

	private FakeServer server;
	private WechatWifiAPI api;

	@Before
	public void setUp() throws Exception {
		server = FakeServer.start();
		api = new WechatWifiAPI("k001");
	}

	@Test
	public void shopsAndNetworksAreManaged() throws Exception {
		server.reply(OK + ",\"data\":{\"totalcount\":1,\"records\":[{\"shop_id\":7,\"poi_id\":\"p7\"}]}}",
				OK + ",\"data\":{\"shop_name\":\"S\",\"ssid_list\":[\"w1\"]}}", OK + "}", OK + "}", OK + "}", OK + "}",
				OK + ",\"data\":{\"records\":[{\"shop_id\":7,\"ssid\":\"w2\",\"bssid\":\"b1\"}]}}", OK + "}");

		WechatWifi shops = api.findWifiStoreList(1, 10);
		// Store-list records are built as WechatWifiDataRecords and must be cast out of the list.
		assertEquals("p7", ((WechatWifiDataRecords) shops.getData().getRecords().get(0)).getPoi_id());
		server.expect("findWifiStoreList", "{\"pageindex\":1,\"pagesize\":10}");

		assertEquals("w1", api.findStoreWifiInfo(7).getData().getSsid_list().get(0));
		server.expect("findStoreWifiInfo", "{\"shop_id\":7}");

		// The new ssid and the password hold a quote and a backslash, to check that both are
		// escaped in the JSON body.
		api.updateWifiInfo(7, "w1", "w\"2", "1234\\5678");
		server.expect("updateWifiInfo", "{\"shop_id\":7,\"old_ssid\":\"w1\",\"ssid\":\"w\\\"2\",\"password\":\"1234\\\\5678\"}");
		
		api.deleteAllStoreWifi(7);
		server.expect("deleteAllStoreWifi", "{\"shop_id\":7}");
		// The overload that takes an ssid adds it to the body; the one without it leaves the field
		// out.
		api.deleteAllStoreWifi(7, "w3");
		server.expect("deleteAllStoreWifi", "{\"shop_id\":7,\"ssid\":\"w3\"}");

		api.addPwdTypeWifi(7, "w\"2", "1234\\5678");
		server.expect("addPwdTypeWifi", "{\"shop_id\":7,\"ssid\":\"w\\\"2\",\"password\":\"1234\\\\5678\"}");

		// Records of findWifiList come back as DynaBean, so fields are read by name rather than
		// through getters.
		assertEquals("b1", ((DynaBean) api.findWifiList(7, 1, 20).getData().getRecords().get(0)).get("bssid"));
		server.expect("findWifiList", "{\"pageindex\":1,\"pagesize\":20,\"shop_id\":7}");

		api.deleteWifi("b1");
		server.expect("deleteWifi", "{\"bssid\":\"b1\"}");
	}

	@Test
	public void pagesAndFiguresAreSetAndRead() throws Exception {
		server.reply(OK + ",\"data\":{\"qrcode_url\":\"q\"}}", OK + "}", OK + ",\"data\":{\"template_id\":1,\"url\":\"h\"}}",
				OK + "}", OK + "}",
				OK + ",\"data\":[{\"shop_id\":7,\"statis_time\":1491177600000,\"total_user\":3}]}");

		assertEquals("q", api.getWifiQrcode(7, "w1", 1).getData().getQrcode_url());
		server.expect("getWifiQrcode", "{\"shop_id\":7,\"ssid\":\"w1\",\"img_id\":1}");

		api.setIndexPage(7, "h");
		// setIndexPage sends the type setIndexPageAction, not its own method name, with
		// template_id 1 and the url nested under struct.
		server.expect("setIndexPageAction", "{\"shop_id\":7,\"template_id\":1,\"struct\":{\"url\":\"h\"}}");

		assertEquals("h", api.findIndexPage(7).getData().getUrl());
		server.expect("findIndexPage", "{\"shop_id\":7}");

		api.setWechatTopTitle(7, 1);
		server.expect("setWechatTopTitle", "{\"shop_id\":7,\"bar_type\":1}");

		api.setWifiFinishPage(7, "f");
		server.expect("setWifiFinishPage", "{\"shop_id\":7,\"finishpage_url\":\"f\"}");

		// A shop_id of -1 is passed through unchanged and sent last, after the dates.
		WechatWifi statistics = api.findWifiStatisticsData(-1, "2017-04-03", "2017-04-04");
		// The reply's data array is read through getStatisticsdata, with each row built as
		// WechatWifiData.
		assertEquals(3, ((WechatWifiData) statistics.getStatisticsdata().get(0)).getTotal_user());
		server.expect("findWifiStatisticsData", "{\"begin_date\":\"2017-04-03\",\"end_date\":\"2017-04-04\",\"shop_id\":-1}");
	}
}
