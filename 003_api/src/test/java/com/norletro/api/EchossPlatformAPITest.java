/*
 * Tests the platform API across both its own endpoints and the WeChat bridge, all answered by one
 * FakeServer. expectPlatform checks the HTTP method, path and body of platform requests, and
 * expect checks the bridge requests by type. Platform replies begin with DONE and carry a result
 * object, while refusals and unreadable replies must surface as exceptions carrying a code and
 * message. Branch registration spans three steps: store creation, wifi shop lookup and platform
 * registration. When a later step fails, the store is deleted again.
 */
package com.norletro.api;

import static com.norletro.api.Samples.DONE;
import static com.norletro.api.Samples.KEY;
import static com.norletro.api.Samples.OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.norletro.api.exception.EchossApiException;
import com.norletro.api.exception.WechatApiException;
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
		api = new EchossPlatformAPI(true);
	}

	/**
	 * Branch fixture with Korean text, so encoding of non-ASCII fields is exercised on both the
	 * bridge and platform sides.
	 */
	private static BranchInfo branch() {
		BranchInfo branch = new BranchInfo();
		branch.setName("강남점");
		branch.setAddress("서울 강남");
		branch.setDescription("설명");
		branch.setTel("02");
		branch.setLatitude("37.5");
		branch.setLongitude("127.0");
		return branch;
	}

	@Test
	public void brandsAreReadRegisteredAndModifiedInUtf8() throws Exception {
		server.reply(DONE + "{\"id\":\"B1\",\"name\":\"브랜드\"}}", DONE + "{\"id\":\"B2\"}}", DONE + "{}}");
		BrandInfo brand = new BrandInfo();
		brand.setId("B1");
		assertEquals("브랜드", api.getBrandInfo(brand).getName());
		// The unset name is sent as an empty string rather than omitted, with KEY placed between
		// id and name.
		FakeServer.Request request = server.expectPlatform("POST", "/api/brand/select", "{\"id\":\"B1\"," + KEY + ",\"name\":\"\"}");
		// The platform request carries a fixed Basic Authorization header.
		assertEquals("Basic WU9VUl9DTElFTlRfSUQ6WU9VUl9DTElFTlRfU0VDUkVU", request.auth);

		brand.setName("브랜드");
		assertEquals("B2", api.registBrandInfo(brand).getId());
		server.expectPlatform("POST", "/api/brand", "{\"id\":\"B1\"," + KEY + ",\"name\":\"브랜드\"}");

		// Same path as registration; only the method differs, with PUT here and POST above.
		api.modifyBrandInfo(brand);
		server.expectPlatform("PUT", "/api/brand", "{\"id\":\"B1\"," + KEY + ",\"name\":\"브랜드\"}");
	}

	@Test
	public void branchIsRegisteredWithItsStoreAndWifiShopThenReadAndModified() throws Exception {
		String found = DONE + "{\"id\":\"R1\",\"name\":\"강남점\",\"stamps\":[{\"id\":\"S1\"}]}}";
		// Six replies: addStore, findWifiStoreList, platform register, then two selects and the
		// modify.
		server.reply(OK + ",\"poi_id\":\"p1\"}", OK + ",\"data\":{\"records\":[{\"shop_id\":7}]}}",
				DONE + "{\"id\":\"R1\",\"name\":\"강남점\"}}", found, found, DONE + "{}}");

		BranchInfo registered = api.registBranchInfo(branch());
		assertEquals("R1", registered.getId());
		// wifiId comes from the shop_id of the first record in the wifi store list reply.
		assertEquals(7, registered.getWifiId());
		// business_name and branch_name are both filled from the branch name, with fixed category,
		// city, province, district, is_oversea and offset_type. The coordinates go out as numbers,
		// so "127.0" becomes 127.
		server.expect("addStore", "{\"base_info\":{\"address\":\"서울 강남\",\"branch_name\":\"강남점\",\"business_name\":\"강남점\","
				+ "\"categories\":[\"其它\"],\"city\":\"韩国\",\"district\":\")\",\"is_oversea\":true,\"latitude\":37.5,"
				+ "\"longitude\":127,\"offset_type\":1,\"province\":\"(\",\"telephone\":\"02\"}}");
		// The wifi shop lookup asks for one shop on page one.
		server.expect("findWifiStoreList", "{\"pageindex\":1,\"pagesize\":1}");
		// unique carries the poi_id from the addStore reply, and wifiId is still 0 here although
		// the returned branch holds 7. Name, address and description appear percent-encoded; tel
		// and the coordinates do not.
		server.expectPlatform("POST", "/api/branch", "{\"address\":\"%EC%84%9C%EC%9A%B8+%EA%B0%95%EB%82%A8\","
				+ "\"description\":\"%EC%84%A4%EB%AA%85\",\"divide\":\"1\",\"id\":\"\"," + KEY + ",\"latitude\":\"37.5\","
				+ "\"longitude\":\"127.0\",\"name\":\"%EA%B0%95%EB%82%A8%EC%A0%90\",\"stamps\":[],\"tel\":\"02\",\"unique\":\"p1\",\"wifiId\":0}");

		BranchInfo branch = new BranchInfo();
		branch.setId("R1");
		assertEquals(1, api.getBranchInfo(branch).getStamps().size());
		// An id-only branch serialises every unset string as empty, stamps as an empty array and
		// wifiId as 0.
		String select = "{\"address\":\"\",\"description\":\"\",\"divide\":\"\",\"id\":\"R1\"," + KEY + ",\"latitude\":\"\","
				+ "\"longitude\":\"\",\"name\":\"\",\"stamps\":[],\"tel\":\"\",\"unique\":\"\",\"wifiId\":0}";
		server.expectPlatform("POST", "/api/branch/select", select);

		branch.setName("바뀐 이름");
		api.modifyBranchInfo(branch);
		// modifyBranchInfo first posts a select with the branch as given.
		server.expectPlatform("POST", "/api/branch/select", select.replace("\"name\":\"\"", "\"name\":\"바뀐 이름\""));
		// The PUT body that follows carries the name from the select reply, not the new name set
		// on the branch.
		server.expectPlatform("PUT", "/api/branch", select.replace("\"name\":\"\"", "\"name\":\"강남점\""));
	}

	@Test
	public void stampsAndBranchCouponsAreManaged() throws Exception {
		server.reply(DONE + "{\"id\":\"S1\",\"name\":\"도장\"}}", DONE + "{}}", DONE + "{}}",
				DONE + "{\"id\":\"C1\",\"name\":\"쿠폰\"}}", DONE + "{\"id\":\"C2\"}}", DONE + "{}}", DONE + "{}}");
		StampInfo stamp = new StampInfo();
		stamp.setId("S1");
		assertEquals("도장", api.getStampDtlInfo(stamp).getName());
		server.expectPlatform("POST", "/api/stamp/select", "{\"id\":\"S1\"," + KEY + ",\"name\":\"\"}");

		BranchStampInfo stamps = new BranchStampInfo();
		stamps.setBranchId("R1");
		stamps.setStamps(Arrays.asList(stamp));
		// Each nested stamp repeats KEY. Register and delete send the identical body and differ
		// only in HTTP method.
		String stampsBody = "{\"branchId\":\"R1\"," + KEY + ",\"stamps\":[{\"id\":\"S1\"," + KEY + ",\"name\":\"\"}]}";
		api.regBranchStampList(stamps);
		server.expectPlatform("POST", "/api/branch/stamps", stampsBody);
		api.delBranchStampList(stamps);
		server.expectPlatform("DELETE", "/api/branch/stamps", stampsBody);

		BranchCouponInfo coupon = new BranchCouponInfo();
		coupon.setBranchId("R1");
		coupon.setId("C1");
		// Select, register, modify and delete all send this same body.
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

	@Test
	public void refusedOrUnreadableRepliesThrowEchossApiException() throws Exception {
		server.reply("{\"resCd\":\"E101\",\"resMsg\":\"NOT FOUND\",\"result\":{\"reason\":\"no brand\"}}",
				"{\"resCd\":\"E102\",\"resMsg\":\"DENIED\"}", "{\"resCd\":\"E103\",\"resMsg\":\"DUP\",\"result\":{}}", "<html>");
		// The message is resMsg with the reason in parentheses when result has a reason, otherwise
		// resMsg alone, as E102 and E103 show.
		String[][] refusals = {{"E101", "NOT FOUND(no brand)"}, {"E102", "DENIED"}, {"E103", "DUP"}};
		for (String[] refusal : refusals) {
			try {
				api.getBrandInfo(new BrandInfo());
				fail();
			} catch (EchossApiException e) {
				assertEquals(refusal[0], e.getCode());
				assertEquals(refusal[1], e.getMessage());
			}
		}
		// The fourth reply is not JSON, so it maps to the generic ER-PLATFORM-999 code.
		try {
			api.getBrandInfo(new BrandInfo());
			fail();
		} catch (EchossApiException e) {
			assertEquals("ER-PLATFORM-999", e.getCode());
		}
	}

	@Test
	public void failedBranchRegistrationDeletesTheStore() throws Exception {
		// Seven replies over two registration attempts: three for the first, four for the second.
		server.reply(OK + ",\"poi_id\":\"p1\"}", OK + ",\"data\":{\"records\":[]}}", OK + "}",
				OK + ",\"poi_id\":\"p2\"}", OK + ",\"data\":{\"records\":[{\"shop_id\":7}]}}",
				"{\"resCd\":\"E201\",\"resMsg\":\"DUP\",\"result\":{\"reason\":\"\"}}", OK + "}");
		try {
			// The first store is created as p1, but the wifi lookup finds no records, which raises
			// ER-WECHAT-201.
			api.registBranchInfo(branch());
			fail();
		} catch (WechatApiException e) {
			assertEquals("ER-WECHAT-201", e.getCode());
		}
		// Dropping the recorded addStore and findWifiStoreList requests leaves the cleanup
		// deleteStore as the next request checked.
		server.requests.subList(0, 2).clear();
		server.expect("deleteStore", "{\"poi_id\":\"p1\"}");
		try {
			// The second attempt fails at platform registration after the store and wifi shop are
			// both found. With an empty reason, the message is just "DUP".
			api.registBranchInfo(branch());
			fail();
		} catch (EchossApiException e) {
			assertEquals("DUP", e.getMessage());
		}
		// Drops addStore, findWifiStoreList and the refused platform request, leaving deleteStore
		// for p2 to be checked.
		server.requests.subList(0, 3).clear();
		server.expect("deleteStore", "{\"poi_id\":\"p2\"}");
	}
}
