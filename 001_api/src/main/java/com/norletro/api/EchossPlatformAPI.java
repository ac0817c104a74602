/*
 * Client for the Echoss platform's brand, branch, stamp and coupon endpoints, plus the WeChat
 * store calls that registering a branch depends on. Each public platform method takes its URL and
 * HTTP method from PlatformConst.CONN_URL for test or live mode and hands its model to
 * communicateServer. communicateServer adds the server key, posts JSON with Basic auth, checks
 * resCd and returns the "result" object, which json-lib maps back into a model. Name, address and
 * description are URL-encoded inside the caller's model before sending, so models are changed in
 * place. Branch registration creates a WeChat store, reads a WiFi shop id, then registers on the
 * platform, and deletes the WeChat store if a later step fails.
 */
package com.norletro.api;

import com.norletro.api.constant.ExceptionConst;
import com.norletro.api.constant.PlatformConst;
import com.norletro.api.constant.WechatConst;
import com.norletro.api.exception.EchossApiException;
import com.norletro.api.exception.WechatApiException;
import com.norletro.api.model.platform.BaseModel;
import com.norletro.api.model.platform.BranchCouponInfo;
import com.norletro.api.model.platform.BranchInfo;
import com.norletro.api.model.platform.BranchStampInfo;
import com.norletro.api.model.platform.BrandInfo;
import com.norletro.api.model.platform.StampInfo;
import com.norletro.api.model.wechat.WechatStore;
import com.norletro.api.model.wechat.WechatStoreBase_info;
import com.norletro.api.model.wechat.WechatWifi;
import com.norletro.api.model.wechat.WechatWifiDataRecords;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EchossPlatformAPI {
	private static final Log log = LogFactory.getLog(EchossPlatformAPI.class);
	/**
	 * Chooses both the endpoint set passed to getUrl and whether the DEV or REAL server key is put
	 * into every request body.
	 */
	private boolean	 isTest;
	/** The EMSP key of this object, sent in the URL of its WeChat store and WiFi calls. */
	private String key;

	/**
	 * The key is only used to build WeChat store and WiFi URLs; platform calls authenticate with
	 * constants instead.
	 */
	public EchossPlatformAPI(boolean isTest , String key) {
		this.isTest = isTest;
		this.key = key;
	}

	/**
	 * The response's "result" object is mapped straight onto a new BrandInfo; the request model
	 * also gains the server key as a side effect.
	 */
	public BrandInfo getBrandInfo(final BrandInfo model) throws EchossApiException {
		String serverUrl = PlatformConst.CONN_URL.SEL_BRAND.getUrl(isTest);
		JSONObject resJson = this.communicateServer(serverUrl, PlatformConst.CONN_URL.SEL_BRAND.getMethod(), model);

		BrandInfo resModel = (BrandInfo) JSONObject.toBean(resJson,BrandInfo.class);
		return resModel;
	}

	public BrandInfo registBrandInfo(final BrandInfo model) throws EchossApiException {
		String serverUrl = PlatformConst.CONN_URL.REG_BRAND.getUrl(isTest);

		try {
			// The name is replaced by its encoded form in the caller's object, so reusing the
			// model encodes it again: "a b" becomes "a+b", then "a%2Bb".
			model.setName(URLEncoder.encode(model.getName(),"utf-8"));
		} catch (UnsupportedEncodingException e) {
			log.error("플랫폼 브랜드 등록 중 오류발생", e);
			throw new EchossApiException(ExceptionConst.PLATFORM.ER999);
		}

		JSONObject resJson = this.communicateServer(serverUrl, PlatformConst.CONN_URL.REG_BRAND.getMethod(), model);

		BrandInfo resModel = (BrandInfo) JSONObject.toBean(resJson,BrandInfo.class);
		return resModel;
	}


	/**
	 * Nothing is returned; a non-"0000" resCd or a transport failure reaches the caller only as an
	 * EchossApiException.
	 */
	public void modifyBrandInfo(final BrandInfo model) throws EchossApiException {
		String serverUrl = PlatformConst.CONN_URL.MOD_BRAND.getUrl(isTest);

		try {
			model.setName(URLEncoder.encode(model.getName(),"utf-8"));
		} catch (UnsupportedEncodingException e) {
			log.error("플랫폼 브랜드 등록 중 오류발생", e);
			throw new EchossApiException(ExceptionConst.PLATFORM.ER999);
		}

		this.communicateServer(serverUrl, PlatformConst.CONN_URL.MOD_BRAND.getMethod(), model);
	}




	public BranchInfo getBranchInfo(final BranchInfo model) throws EchossApiException {
		String serverUrl = PlatformConst.CONN_URL.SEL_BRANCH.getUrl(isTest);

		JSONObject resJson = this.communicateServer(serverUrl, PlatformConst.CONN_URL.SEL_BRANCH.getMethod(), model);

		// Without this class map, json-lib would not build StampInfo objects for the elements of
		// the "stamps" array.
		Map<String, Class> map = new HashMap<String, Class>();
		map.put("stamps", StampInfo.class);

		BranchInfo resModel = (BranchInfo) JSONObject.toBean(resJson,BranchInfo.class,map);
		return  resModel;
	}


	/**
	 * Order matters: the WeChat store must exist first, because its poi_id becomes the branch's
	 * unique value on the platform. Every failure after addStore tries to delete that store, so no
	 * orphan is left.
	 */
	public BranchInfo registBranchInfo(final BranchInfo model) throws EchossApiException,WechatApiException {
		BranchInfo resModel = null;

		//Wechat 매장 추가하기
		WechatStore store = addStore(model);

		//Wechat WiFi 조회
		WechatWifiAPI wifiApi = new WechatWifiAPI(key);
		// Asks for page 1 with one record and uses that first record's shop_id as the WiFi id for
		// the new branch.
		WechatWifi wifiInfo = wifiApi.findWifiStoreList(1,1);

		int wifiId = 0;
		try {
			wifiId = ((WechatWifiDataRecords) wifiInfo.getData().getRecords().get(0)).getShop_id();
		} catch (Exception e) {
			// Any failure here lands in this catch, whether from a null data or records object or
			// from an empty list.
			log.error("Wechat Wifi 매장 목록 조회 중 오류 발생", e);

			//추가된 매장 삭제
			deleteStore(store.getPoi_id());
			throw new WechatApiException(ExceptionConst.WECHAT.ER201);
		}


		// addStore already throws on a nonzero errcode, so this branch only rejects a zero errcode
		// whose message is not "ok".
		if(StringUtils.equals("ok", store.getErrmsg())){
			try {
				// divide "1" and unique = poi_id link the platform branch to the WeChat store just
				// created.
				model.setDivide("1");
				model.setUnique(store.getPoi_id());
				// Encoding happens after addStore, so WeChat received the raw name and address
				// while the platform gets the encoded text.
				model.setName(URLEncoder.encode(model.getName(),"utf-8"));
				model.setAddress(URLEncoder.encode(model.getAddress(),"utf-8"));

				if(!StringUtils.isBlank(model.getDescription()))
					model.setDescription(URLEncoder.encode(model.getDescription(),"utf-8"));

				String serverUrl = PlatformConst.CONN_URL.REG_BRANCH.getUrl(isTest);
				JSONObject resJson = this.communicateServer(serverUrl, PlatformConst.CONN_URL.REG_BRANCH.getMethod(), model);

				Map<String, Class> map = new HashMap<String, Class>();
				map.put("stamps", StampInfo.class);
				resModel = (BranchInfo) JSONObject.toBean(resJson,BranchInfo.class,map);

			} catch (EchossApiException e) {
				// The platform's own error code is rethrown unchanged; if deleteStore itself
				// fails, its WechatApiException is thrown in place of this one.
				deleteStore(store.getPoi_id());
				throw e;
			} catch (Exception e) {
				log.error("플랫폼 매장 등록 중 오류발생", e);
				deleteStore(store.getPoi_id());
				throw new EchossApiException(ExceptionConst.PLATFORM.ER999);
			}
		}else{
			throw new WechatApiException(store.getErrcode()+"",store.getErrmsg());
		}

		// wifiId is never sent to the platform; it is only attached to the returned model.
		resModel.setWifiId(wifiId);

		return  resModel;
	}


	/**
	 * Reads the stored branch by id first, because the name sent is always the stored name, not
	 * any name the caller set.
	 */
	public void modifyBranchInfo(final BranchInfo model) throws EchossApiException{
		BranchInfo getInfo = new BranchInfo();
		getInfo.setId(model.getId());

		BranchInfo branchInfo = this.getBranchInfo(getInfo);

		try {
			model.setName(URLEncoder.encode(branchInfo.getName(),"utf-8"));
			// A null address makes URLEncoder throw NullPointerException, which this catch does
			// not handle, so it reaches the caller as is.
			model.setAddress(URLEncoder.encode(model.getAddress(),"utf-8"));

			if(!StringUtils.isBlank(model.getDescription()))
				model.setDescription(URLEncoder.encode(model.getDescription(),"utf-8"));

		} catch (UnsupportedEncodingException e) {
			log.error("플랫폼 매장 수정 중 오류발생", e);
			throw new EchossApiException(ExceptionConst.PLATFORM.ER999);
		}
		String serverUrl = PlatformConst.CONN_URL.MOD_BRANCH.getUrl(isTest);
		this.communicateServer(serverUrl, PlatformConst.CONN_URL.MOD_BRANCH.getMethod(), model);
	}


	/**
	 * The stamp details come back mapped onto a new StampInfo; only the model's fields serialized
	 * by json-lib are sent.
	 */
	public StampInfo getStampDtlInfo(final StampInfo model) throws EchossApiException {
		String serverUrl = PlatformConst.CONN_URL.SEL_STAMP.getUrl(isTest);
		JSONObject resJson = this.communicateServer(serverUrl, PlatformConst.CONN_URL.SEL_STAMP.getMethod(), model);

		StampInfo resModel = (StampInfo) JSONObject.toBean(resJson,StampInfo.class);
		return  resModel;
	}


	/**
	 * Fire-and-check: success means resCd was "0000", and the response body is discarded.
	 */
	public void regBranchStampList(final BranchStampInfo model) throws EchossApiException {
		String serverUrl = PlatformConst.CONN_URL.REG_BRANCH_STAMPS.getUrl(isTest);
		this.communicateServer(serverUrl, PlatformConst.CONN_URL.REG_BRANCH_STAMPS.getMethod(), model);
	}


	public void delBranchStampList(final BranchStampInfo model) throws EchossApiException {
		String serverUrl = PlatformConst.CONN_URL.DEL_BRANCH_STAMPS.getUrl(isTest);
		this.communicateServer(serverUrl, PlatformConst.CONN_URL.DEL_BRANCH_STAMPS.getMethod(), model);
	}


	/**
	 * Coupon calls take no encoding step, so any text fields go out exactly as set in the model.
	 */
	public BranchCouponInfo getBranchCouponInfo(final BranchCouponInfo model) throws EchossApiException {
		String serverUrl = PlatformConst.CONN_URL.SEL_BRANCH_COUPONS.getUrl(isTest);
		JSONObject resJson = this.communicateServer(serverUrl, PlatformConst.CONN_URL.SEL_BRANCH_COUPONS.getMethod(), model);
		BranchCouponInfo resModel = (BranchCouponInfo) JSONObject.toBean(resJson,BranchCouponInfo.class);
		return  resModel;
	}


	/**
	 * Returns the server's "result" object as a new BranchCouponInfo, not the request model.
	 */
	public BranchCouponInfo regBranchCouponInfo(final BranchCouponInfo model) throws EchossApiException {
		String serverUrl = PlatformConst.CONN_URL.REG_BRANCH_COUPONS.getUrl(isTest);
		JSONObject resJson = this.communicateServer(serverUrl, PlatformConst.CONN_URL.REG_BRANCH_COUPONS.getMethod(), model);
		BranchCouponInfo resModel = (BranchCouponInfo) JSONObject.toBean(resJson,BranchCouponInfo.class);
		return  resModel;
	}


	public void modBranchCouponInfo(final BranchCouponInfo model) throws EchossApiException {
		String serverUrl = PlatformConst.CONN_URL.MOD_BRANCH_COUPONS.getUrl(isTest);
		this.communicateServer(serverUrl, PlatformConst.CONN_URL.MOD_BRANCH_COUPONS.getMethod(), model);
	}


	public void delBranchCouponInfo(final BranchCouponInfo model) throws EchossApiException {
		String serverUrl = PlatformConst.CONN_URL.DEL_BRANCH_COUPONS.getUrl(isTest);
		this.communicateServer(serverUrl, PlatformConst.CONN_URL.DEL_BRANCH_COUPONS.getMethod(), model);
	}



	/**
	 * Sends one request and returns the "result" object of a response whose resCd is "0000". Every
	 * failure becomes an EchossApiException, carrying either the server's code or ER999.
	 */
	private JSONObject communicateServer(String serverUrl ,String method, BaseModel params) throws EchossApiException {
        try{
            // Sever Key 설정
            if(this.isTest){
                // The key is written into the caller's model before serializing, so it travels in
                // the JSON body and stays set on the model afterwards.
                params.setKey(PlatformConst.AUTH_SERVER_KEY.DEV.getKey());
            }else{
                params.setKey(PlatformConst.AUTH_SERVER_KEY.REAL.getKey());
            }

            //입력 전문 JSON 변환
            JSONObject jsonObj = JSONObject.fromObject(JSONSerializer.toJSON(params));

            // 로그에는 서버 키를 남기지 않음
            JSONObject logObj = JSONObject.fromObject(jsonObj.toString());
            // The copy is re-parsed from the string so that removing "key" for logging leaves the
            // body to be sent untouched.
            logObj.remove("key");

            log.info("Echoss PlatformCommunicater Send Url [" + serverUrl + "]");
            log.info("Echoss PlatformCommunicater Send Params [" + logObj.toString() + "]");

            //서버 연동
            URL  targetUrl = new URL(serverUrl);
            HttpURLConnection conn = (HttpURLConnection) targetUrl.openConnection();

            //서버 연동 설정
            conn.setRequestMethod(method);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/json");
        	// Basic auth is built from the client id and secret joined by ":" and Base64-encoded,
        	// separate from the server key in the body.
        	conn.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((PlatformConst.AUTH_CLIENT_INFO.ID.getValue() + ":" + PlatformConst.AUTH_CLIENT_INFO.SECRET.getValue()).getBytes()));
        	conn.setRequestProperty("Accept", "application/json");

            //Request Body 설정
            DataOutputStream out = null;

            try{
                out  = new DataOutputStream(conn.getOutputStream());
                // The body is written as UTF-8, so non-ASCII text arrives intact.
                out.write(jsonObj.toString().getBytes("UTF-8"));
                out.flush();
            }finally{
                // Closing in finally releases the request stream even when writing fails; the
                // exception still goes to the outer catch.
                if(out != null){
                    out.close();
                }
            }

            //응답 데이타 읽어오기
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            // The response is read with the platform default charset and lines are joined with no
            // separator, which is harmless for JSON.
            String resStr = "";
            String buff = "";
            while((buff = br.readLine()) != null){
                resStr = resStr + buff;
            }
            br.close();

            //응답 데이타 JSON Object 변환
            JSONObject resData = JSONObject.fromObject(resStr);

            log.info("Echoss PlatformCommunicater Recieve Data [" + resData.toString() + "]");


            // Response Message 확인
            if(!StringUtils.equals("0000",resData.getString("resCd"))){
                // Any code other than "0000" is an error, and "result" may be absent on errors,
                // hence optJSONObject.
                JSONObject result = resData.optJSONObject("result");

                String resMsg = resData.getString("resMsg");

                if(result != null && StringUtils.isNotBlank(result.optString("reason"))){
                    // resMsg "fail" with reason "dup" gives the message "fail(dup)"; a blank
                    // reason leaves resMsg as it is.
                    resMsg += "(" + result.getString("reason") + ")";
                }

                throw new EchossApiException(resData.getString("resCd"),resMsg);
            }

            // A success reply with no "result" object throws here and is reported as ER999 by the
            // generic catch.
            JSONObject result = resData.getJSONObject("result");

            return result;
        }catch(EchossApiException e){
            log.error("Echoss 서버와 연동 중 오류가 발생하였습니다.",e);
            throw e;
        }catch(Exception e){
        	log.error("Echoss 서버와 연동 중 오류가 발생하였습니다.",e);
			throw new EchossApiException(ExceptionConst.PLATFORM.ER999);
        }
	}




	/**
	 * Builds a WeChat store from the branch's name, phone, address and coordinates, posts it, and
	 * returns the parsed reply, which carries poi_id, errcode and errmsg.
	 */
	private WechatStore addStore (BranchInfo model) throws WechatApiException {
		String result = "";
		WechatStore store = new WechatStore();
		WechatStoreBase_info base_info = new WechatStoreBase_info();
		base_info.setBranch_name(model.getName());
		base_info.setBusiness_name(model.getName());
		base_info.setTelephone(model.getTel());
		/*주소를 중국범위 밖으로 나갔을 경우 끝에 ( xxx)을 붙여야함, 
		중국WiFi 대상, 해외WiFi대상은 안됨*/
		base_info.setProvince("(");
		base_info.setCity(WechatConst.WECHAT_COUNTRY.COUNTRY.getValue());
		base_info.setDistrict(")");
		base_info.setAddress(model.getAddress());

		// Latitude and longitude are strings on the model; a null or non-numeric value throws
		// here, before any WeChat call is made.
		base_info.setLatitude(Double.parseDouble(model.getLatitude()));
		base_info.setLongitude(Double.parseDouble(model.getLongitude()));

		//기본값이 1이면 됨
		base_info.setOffset_type(1);

		//Categories 설정
		List<String> Categories = new ArrayList<>();
		Categories.add("其它");
		base_info.setCategories(Categories);

		// 0 : 해외 X = 국내     1 : 해외 O
		base_info.setIs_oversea(Boolean.parseBoolean(WechatConst.WECHAT_COUNTRY.IS_OVERSEA.getValue()));

		store.setBase_info(base_info);

		// On the usual JVM, stack element 1 is the running method, so the URL ends in "addStore";
		// renaming any of these store methods changes the URL they call.
		String url = WechatConst.GET_EMSP_STORE_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());

		// The WeChat filter is applied when serializing, so only the fields it allows reach the
		// request.
		result = JSONObject.fromObject(store, WechatCommAPI.jsonFilter()).toString();
		result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, result);

		JSONObject json = JSONObject.fromObject(result);

		store = (WechatStore) JSONObject.toBean(json, WechatStore.class);

		// WeChat reports errors in errcode rather than by HTTP status, so zero is the only success
		// value.
		if (store.getErrcode() != 0) {
			throw new WechatApiException(String.valueOf(store.getErrcode()), store.getErrmsg());
		}

		return store;
	}

	//매장 id조회
	private WechatStore findStore (String poi_id) throws WechatApiException {
		// Looks up one WeChat store by poi_id and returns the parsed reply, throwing on a nonzero
		// errcode.
		String result = "";
		WechatStore find = null;

		String url = WechatConst.GET_EMSP_STORE_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());

		StringBuilder sb = new StringBuilder();

		sb.append("{");
		// poi_id is put inside the quotes as is, so it must not contain a quote or backslash or
		// the body is no longer valid JSON.
		sb.append(String.format("\"poi_id\":\"%s\"", poi_id));
		sb.append("}");

		result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, sb.toString());

		JSONObject json = JSONObject.fromObject(result, WechatCommAPI.jsonFilter());

		find = (WechatStore) JSONObject.toBean(json, WechatStore.class);

		if (find.getErrcode() != 0) {
			throw new WechatApiException(String.valueOf(find.getErrcode()), find.getErrmsg());
		}

		return find;
	}

	/**
	 * Lists WeChat stores by offset and page size; the method name "StoreList" is part of the URL,
	 * as with the other store calls.
	 */
	private WechatStore StoreList(int begin, int limit) throws WechatApiException {
		String result = "";
		WechatStore list = null;

		String url = WechatConst.GET_EMSP_STORE_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());

		StringBuilder sb = new StringBuilder();

		sb.append("{");
		// The numbers go in unquoted: begin 0, limit 20 gives {"begin":0,"limit":20}.
		sb.append(String.format("\"begin\":%s,", begin));
		sb.append(String.format("\"limit\":%s", limit));
		sb.append("}");

		System.out.println(url);

		result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, sb.toString());
		System.out.println(result);
		JSONObject json = JSONObject.fromObject(result, WechatCommAPI.jsonFilter());

		list = (WechatStore) JSONObject.toBean(json, WechatStore.class);

		if (list.getErrcode() != 0) {
			throw new WechatApiException(String.valueOf(list.getErrcode()), list.getErrmsg());
		}

		return list;
	}

	//매장 수정
	private WechatStore updateStore(WechatStore store) throws WechatApiException {
		// Posts the whole store object under the WeChat filter and returns the server's reply, not
		// the store that was passed in.
		String result = "";
		String url = WechatConst.GET_EMSP_STORE_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());

		result = JSONObject.fromObject(store, WechatCommAPI.jsonFilter()).toString();
		result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, result);

		JSONObject json = JSONObject.fromObject(result, WechatCommAPI.jsonFilter());

		store = (WechatStore) JSONObject.toBean(json, WechatStore.class);

		if (store.getErrcode() != 0) {
			throw new WechatApiException(String.valueOf(store.getErrcode()), store.getErrmsg());
		}

		return store;
	}

	//매장 삭제
	private WechatStore deleteStore(String poi_id) throws WechatApiException {
		// Used as cleanup by registBranchInfo; a nonzero errcode throws, so a failed cleanup
		// surfaces to the caller.
		String result = "";
		WechatStore store = null;
		String url = WechatConst.GET_EMSP_STORE_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());

		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append(String.format("\"poi_id\":\"%s\"", poi_id));
		sb.append("}");

		result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, sb.toString());

		JSONObject json = JSONObject.fromObject(result, WechatCommAPI.jsonFilter());

		store = (WechatStore) JSONObject.toBean(json, WechatStore.class);

		if (store.getErrcode() != 0) {
			throw new WechatApiException(String.valueOf(store.getErrcode()), store.getErrmsg());
		}

		return store;
	}







	/**
	 * Runs one branch update against the test endpoints with WeChat key "001", printing any
	 * exception rather than failing.
	 */
	public static void main(String[] args) throws EchossApiException, WechatApiException, UnsupportedEncodingException {

		// true selects the test URLs and the DEV server key for every call made through this
		// object.
		EchossPlatformAPI api = new EchossPlatformAPI(true,"001");

		try{

			System.out.println("===============================================================");
			System.out.println("매장 수정");
			System.out.println("===============================================================");

			BranchInfo modBranchModel = new BranchInfo ();
			modBranchModel.setId("V00A019B007M00002");
			modBranchModel.setAddress("首尔市  麻浦区 杨花二一街 43");
			modBranchModel.setLatitude("37.55993");
			modBranchModel.setLongitude("126.92411");
			modBranchModel.setTel("0");
			api.modifyBranchInfo(modBranchModel);

		}catch(Exception e){
			e.printStackTrace();
		}

	}




}
