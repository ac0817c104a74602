/*
 * Drives EchossPlatformAPI against a fresh FakeServer per test and checks each request's HTTP
 * method, path and exact JSON body, with replies queued in the order the calls are made.
 * expectPlatform checks the oldest recorded request and removes it, so the test clears by hand any
 * request it does not check. Branch registration also shows that Wechat calls go out under the key
 * of the object that makes them.
 */
package com.norletro.api;

import static com.norletro.api.Samples.DONE;
import static com.norletro.api.Samples.KEY;
import static com.norletro.api.Samples.OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.norletro.api.exception.EchossApiException;
import com.norletro.api.model.platform.BranchCouponInfo;
import com.norletro.api.model.platform.BranchInfo;
import com.norletro.api.model.platform.BranchStampInfo;
import com.norletro.api.model.platform.BrandInfo;
import com.norletro.api.model.platform.StampInfo;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class EchossPlatformAPITest {

	private FakeServer server;
	private EchossPlatformAPI api;

	@Before
	public void setUp() throws Exception {
		server = FakeServer.start();
		api = new EchossPlatformAPI(true, "k001");
	}

	@Test
	public void brandNamesAreSentUrlEncoded() throws Exception {
		server.reply(DONE + "{\"id\":\"B1\",\"name\":\"브랜드\"}}", DONE + "{\"id\":\"B2\"}}", DONE + "{}}");
		BrandInfo brand = new BrandInfo();
		brand.setId("B1");
		assertEquals("브랜드", api.getBrandInfo(brand).getName());
		// An unset name is sent as an empty string, and the keys appear in alphabetical order,
		// with KEY's field between id and name.
		server.expectPlatform("POST", "/api/brand/select", "{\"id\":\"B1\"," + KEY + ",\"name\":\"\"}");

		brand.setName("브랜드");
		assertEquals("B2", api.registBrandInfo(brand).getId());
		// Register sends the name percent-encoded as UTF-8; the result's id is B2 from the reply,
		// not the B1 that was sent.
		server.expectPlatform("POST", "/api/brand", "{\"id\":\"B1\"," + KEY + ",\"name\":\"%EB%B8%8C%EB%9E%9C%EB%93%9C\"}");

		brand.setName("새 이름");
		api.modifyBrandInfo(brand);
		// A space in the name is encoded as + rather than %20.
		server.expectPlatform("PUT", "/api/brand", "{\"id\":\"B1\"," + KEY + ",\"name\":\"%EC%83%88+%EC%9D%B4%EB%A6%84\"}");
	}

	@Test
	public void branchIsRegisteredUnderTheGivenKeyReadWithStampsAndModifiedUnderItsStoredName() throws Exception {
		String found = DONE + "{\"id\":\"R1\",\"name\":\"강남점\",\"stamps\":[{\"id\":\"S1\",\"name\":\"도장\"}]}}";
		// Seven replies in call order: addStore and findWifiStoreList for registration, the branch
		// insert, getBranchInfo, the select and the update inside modifyBranchInfo, and
		// deleteWifi.
		server.reply(OK + ",\"poi_id\":\"p1\"}", OK + ",\"data\":{\"records\":[{\"shop_id\":7}]}}", DONE + "{\"id\":\"R1\"}}",
				found, found, DONE + "{}}", OK + "}");
		WechatWifiAPI wifi = new WechatWifiAPI("k002");
		BranchInfo branch = new BranchInfo();
		branch.setName("강남점");
		branch.setAddress("서울");
		branch.setLatitude("37.5");
		branch.setLongitude("127.0");
		BranchInfo registered = api.registBranchInfo(branch);
		// The shop_id 7 from the store-list reply becomes the returned branch's wifiId, although
		// the insert body below still sends wifiId 0.
		assertEquals(7, registered.getWifiId());
		// Both Wechat calls use k001, the key of the platform object.
		assertEquals("key=k001&type=addStore", server.requests.get(0).query);
		assertEquals("key=k001&type=findWifiStoreList", server.requests.get(1).query);
		server.requests.subList(0, 2).clear();
		// The poi_id p1 from addStore is sent as unique, divide is set to 1 although the caller
		// never set it, and unset strings go as empty strings.
		server.expectPlatform("POST", "/api/branch", "{\"address\":\"%EC%84%9C%EC%9A%B8\",\"description\":\"\",\"divide\":\"1\","
				+ "\"id\":\"\"," + KEY + ",\"latitude\":\"37.5\",\"longitude\":\"127.0\",\"name\":\"%EA%B0%95%EB%82%A8%EC%A0%90\","
				+ "\"stamps\":[],\"tel\":\"\",\"unique\":\"p1\",\"wifiId\":0}");

		BranchInfo select = new BranchInfo();
		select.setId("R1");
		assertEquals("도장", ((StampInfo) api.getBranchInfo(select).getStamps().get(0)).getName());
		server.requests.remove(0);

		BranchInfo modify = new BranchInfo();
		modify.setId("R1");
		modify.setName("무시됨");
		modify.setAddress("부산");
		modify.setDescription("설명");
		api.modifyBranchInfo(modify);
		// modifyBranchInfo first selects the stored branch by id alone, so every other field of
		// this body is empty.
		server.expectPlatform("POST", "/api/branch/select", "{\"address\":\"\",\"description\":\"\",\"divide\":\"\",\"id\":\"R1\","
				+ KEY + ",\"latitude\":\"\",\"longitude\":\"\",\"name\":\"\",\"stamps\":[],\"tel\":\"\",\"unique\":\"\",\"wifiId\":0}");
		// The update keeps the stored name instead of the given one and sends the new address and
		// description. It leaves stamps empty even though the stored branch had one.
		server.expectPlatform("PUT", "/api/branch", "{\"address\":\"%EB%B6%80%EC%82%B0\",\"description\":\"%EC%84%A4%EB%AA%85\","
				+ "\"divide\":\"\",\"id\":\"R1\"," + KEY + ",\"latitude\":\"\",\"longitude\":\"\",\"name\":\"%EA%B0%95%EB%82%A8%EC%A0%90\","
				+ "\"stamps\":[],\"tel\":\"\",\"unique\":\"\",\"wifiId\":0}");

		wifi.deleteWifi("b1");
		assertEquals("key=k002&type=deleteWifi", server.requests.get(0).query);
	}

	@Test
	public void refusedRepliesWithoutAReasonKeepTheirCodeAndMessage() throws Exception {
		// One refusal has no result and the other an empty result; both must end in
		// EchossApiException rather than a returned object.
		server.reply("{\"resCd\":\"E101\",\"resMsg\":\"DENIED\"}", "{\"resCd\":\"E102\",\"resMsg\":\"DUP\",\"result\":{}}");
		String[][] refusals = {{"E101", "DENIED"}, {"E102", "DUP"}};
		for (String[] refusal : refusals) {
			try {
				api.getBrandInfo(new BrandInfo());
				fail();
			} catch (EchossApiException e) {
				assertEquals(refusal[0], e.getCode());
				assertEquals(refusal[1], e.getMessage());
			}
		}
	}

	@Test
	public void stampsAndBranchCouponsAreManagedInUtf8() throws Exception {
		server.reply(DONE + "{\"id\":\"S1\",\"name\":\"도장\"}}", DONE + "{}}", DONE + "{}}",
				DONE + "{\"id\":\"C1\",\"name\":\"쿠폰\"}}", DONE + "{\"id\":\"C2\"}}", DONE + "{}}", DONE + "{}}");
		StampInfo stamp = new StampInfo();
		stamp.setId("S1");
		assertEquals("도장", api.getStampDtlInfo(stamp).getName());
		server.expectPlatform("POST", "/api/stamp/select", "{\"id\":\"S1\"," + KEY + ",\"name\":\"\"}");

		stamp.setName("도장");
		BranchStampInfo stamps = new BranchStampInfo();
		stamps.setBranchId("R1");
		stamps.setStamps(Arrays.asList(stamp));
		// Each stamp in the list carries KEY as well, and its name is sent unencoded, unlike brand
		// names.
		String stampsBody = "{\"branchId\":\"R1\"," + KEY + ",\"stamps\":[{\"id\":\"S1\"," + KEY + ",\"name\":\"도장\"}]}";
		api.regBranchStampList(stamps);
		server.expectPlatform("POST", "/api/branch/stamps", stampsBody);
		api.delBranchStampList(stamps);
		// Delete uses the same path and body as register; only the HTTP method tells them apart.
		server.expectPlatform("DELETE", "/api/branch/stamps", stampsBody);

		BranchCouponInfo coupon = new BranchCouponInfo();
		coupon.setBranchId("R1");
		coupon.setId("C1");
		// All four coupon calls send this body, with the unset name as an empty string.
		String couponBody = "{\"branchId\":\"R1\",\"id\":\"C1\"," + KEY + ",\"name\":\"\"}";
		assertEquals("쿠폰", api.getBranchCouponInfo(coupon).getName());
		server.expectPlatform("POST", "/api/branch/coupons/select", couponBody);
		assertEquals("C2", api.regBranchCouponInfo(coupon).getId());
		server.expectPlatform("POST", "/api/branch/coupons", couponBody);
		api.modBranchCouponInfo(coupon);
		server.expectPlatform("PUT", "/api/branch/coupons", couponBody);
		api.delBranchCouponInfo(coupon);
		server.expectPlatform("DELETE", "/api/branch/coupons", couponBody);
	}
}
