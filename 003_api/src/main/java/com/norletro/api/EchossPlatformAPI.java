/*
 * Wraps calls to the platform server and to the Wechat store service. Each public platform method
 * takes a URL and HTTP method from a PlatformConst.CONN_URL entry, picked by isTest, and sends the
 * model through communicateServer. Methods that return data map the returned result object onto a
 * new instance of the model type with JSONObject.toBean. communicateServer puts the auth key on
 * the model, posts it as JSON with Basic credentials and turns any resCd other than "0000" into an
 * EchossApiException. registBranchInfo first creates a Wechat store, then registers the branch on
 * the platform, and deletes the store again when the wifi lookup or the platform step fails.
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
import java.util.List;

import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EchossPlatformAPI {
	
	private static final Log log = LogFactory.getLog(EchossPlatformAPI.class);
	
	/**
	 * Set once in the constructor. It picks the dev or real URL for every CONN_URL entry and the
	 * DEV or REAL auth key in communicateServer.
	 */
	private boolean isTest;
	
	/**
	 * EchossPlatformAPI 생성자
	 */
	public EchossPlatformAPI (boolean isTest){
		this.isTest = isTest;
	}
	
	/**
	 * Brand info
	 * @throws EchossApiException (ER-PLATFORM-999, 기타 오류)
	 * @return Brand data
	 */
	public BrandInfo getBrandInfo (BrandInfo model) throws EchossApiException{

		String serverUrl = PlatformConst.CONN_URL.SEL_BRAND.getUrl(isTest);
		JSONObject resJson = this.communicateServer(serverUrl, PlatformConst.CONN_URL.SEL_BRAND.getMethod(), model);
		// Only the result object of the response reaches here, because communicateServer has
		// already checked and dropped the resCd/resMsg envelope. toBean fills a new BrandInfo from
		// it.
		BrandInfo resModel = (BrandInfo)JSONObject.toBean(resJson, BrandInfo.class);
		
		return resModel;
	}

	/**
	 * Brand 등록
	 * @params 등록 data
	 * @throws EchossApiException (ER-PLATFORM-999, 기타 오류)
	 * @return Brand data
	 */
	public BrandInfo registBrandInfo(BrandInfo model) throws EchossApiException{

		String serverUrl = PlatformConst.CONN_URL.REG_BRAND.getUrl(isTest);
		JSONObject resJson = this.communicateServer(serverUrl, PlatformConst.CONN_URL.REG_BRAND.getMethod(), model);
		BrandInfo resModel = (BrandInfo)JSONObject.toBean(resJson, BrandInfo.class);
		
		return resModel;
	}
	
	/**
	 * Brand 수정
	 * @params 수정 data
	 * @throws EchossApiException (ER-PLATFORM-999, 기타 오류)
	 */
	public void modifyBrandInfo(BrandInfo model) throws EchossApiException{

		String serverUrl = PlatformConst.CONN_URL.MOD_BRAND.getUrl(isTest);
		// The result object is discarded. Success means only that resCd was "0000"; any failure
		// surfaces as EchossApiException from communicateServer.
		this.communicateServer(serverUrl, PlatformConst.CONN_URL.MOD_BRAND.getMethod(), model);
	}
	
	/**
	 * BRANCH 조회
	 * @param model
	 * @return BranchInfo
	 * @throws EchossApiException
	 */
	public BranchInfo getBranchInfo(BranchInfo model) throws EchossApiException{

		String serverUrl = PlatformConst.CONN_URL.SEL_BRANCH.getUrl(isTest);
		JSONObject resJson = communicateServer(serverUrl, PlatformConst.CONN_URL.SEL_BRANCH.getMethod(), model);
		BranchInfo resModel = (BranchInfo)JSONObject.toBean(resJson, BranchInfo.class);
		
		return resModel;
	}

	/**
	 * BRANCH 등록
	 * @param model
	 * BRANCH data
	 * @return
	 * 등록된 BRANCH data
	 * @throws EchossApiException
	 * 플랫폼 에러(ER-PLATFORM-999)|에코스 에러
	 * @throws WechatApiException 
	 */
	public BranchInfo registBranchInfo(BranchInfo model) throws EchossApiException, WechatApiException{
		
		// The store is created before anything else so that its poi_id can become the branch's
		// unique value. The catch blocks below call deleteStore to roll it back.
		BranchInfo resModel = null;
		WechatStore store = this.addStore(model);
		WechatWifiAPI wifiApi = new WechatWifiAPI(isTest);
		int wifiId;
		// Asks for a page with arguments 1 and 1 and takes the first record's shop_id as the wifi
		// id. Null data, an empty record list or a record of another type all land in the catch
		// and become ER201.
		WechatWifi wifiInfo = wifiApi.findWifiStoreList(1, 1);
		try{
			wifiId = ((WechatWifiDataRecords)wifiInfo.getData().getRecords().get(0)).getShop_id();
		}catch(Exception e){
			log.error("Wechat Wifi 매장 목록 조회 중 오류 발생", e);
			this.deleteStore(store.getPoi_id());
			throw new WechatApiException(ExceptionConst.WECHAT.ER201);
		}
		
		// addStore has already thrown on a non-zero errcode. This check also requires the message
		// to be exactly "ok".
		if(!StringUtils.equals("ok", store.getErrmsg())){
			throw new WechatApiException(store.getErrcode()+"" , store.getErrmsg());
		}
		try{
			// The caller's model is changed in place, so afterwards it holds divide, unique and
			// the URL-encoded text.
			model.setDivide("1");
			model.setUnique(store.getPoi_id());
			// Encoding uses UTF-8 form rules. For example, "A B" becomes "A+B", and each non-ASCII
			// character becomes %XX bytes. A null field makes encode throw NullPointerException,
			// which the generic catch turns into ER999 after deleting the store.
			model.setName(URLEncoder.encode(model.getName(), "utf-8"));
			model.setAddress(URLEncoder.encode(model.getAddress(), "utf-8"));
			model.setDescription(URLEncoder.encode(model.getDescription(), "utf-8"));
			String serverUrl = PlatformConst.CONN_URL.REG_BRANCH.getUrl(isTest);
			JSONObject resJson = this.communicateServer(serverUrl, PlatformConst.CONN_URL.REG_BRANCH.getMethod(), model);
			System.out.println(resJson);
			resModel = (BranchInfo)JSONObject.toBean(resJson, BranchInfo.class);
		}catch(EchossApiException e){
			this.deleteStore(store.getPoi_id());
			throw e;
		}catch(Exception e){
			log.error("플랫폼 매장 등록 중 오류발생", e);
			this.deleteStore(store.getPoi_id());
			throw new EchossApiException(ExceptionConst.PLATFORM.ER999);
		}
		// wifiId comes from the wifi lookup, not from the platform response. It is set after
		// toBean, so it wins over any value mapped from the result.
		resModel.setWifiId(wifiId);
		
		return resModel;
	}

	/**
	 * BRANCH 수정
	 * @param model
	 * BRANCH 수정 data
	 * @throws EchossApiException
	 */
	public void modifyBranchInfo(BranchInfo model) throws EchossApiException {
		
		// The branch is read first and its stored name is copied into the model. The modify
		// request therefore always sends the name already on the platform. If the lookup fails,
		// the modify call is never made.
		BranchInfo branchInfo = getBranchInfo(model);
		model.setName(branchInfo.getName());

		String serverUrl = PlatformConst.CONN_URL.MOD_BRANCH.getUrl(isTest);
		this.communicateServer(serverUrl, PlatformConst.CONN_URL.MOD_BRANCH.getMethod(), model);
	}

	/**
	 * Stamp 상세 조회
	 * @param model
	 * @return StampInfo
	 */
	public StampInfo getStampDtlInfo(StampInfo model) throws EchossApiException{
		
		String serverUrl = PlatformConst.CONN_URL.SEL_STAMP.getUrl(isTest);
		JSONObject resJson = communicateServer(serverUrl, PlatformConst.CONN_URL.SEL_STAMP.getMethod(), model);
		StampInfo resModel = (StampInfo)JSONObject.toBean(resJson, StampInfo.class);
		
		return resModel;
	}
	
	/**
	 * BRANCH STAMP 등록
	 * @param model
	 * @throws EchossApiException
	 */
	public void regBranchStampList(BranchStampInfo model) throws EchossApiException {
		
		String serverUrl = PlatformConst.CONN_URL.REG_BRANCH_STAMPS.getUrl(isTest);
		// Nothing is returned. Completing without an exception means the platform answered with
		// resCd "0000".
		communicateServer(serverUrl, PlatformConst.CONN_URL.REG_BRANCH_STAMPS.getMethod(), model);
	}

	/**
	 * BRANCH STAMP 삭제
	 * @param model
	 * @throws EchossApiException
	 */
	public void delBranchStampList(BranchStampInfo model) throws EchossApiException {
		
		String serverUrl = PlatformConst.CONN_URL.DEL_BRANCH_STAMPS.getUrl(isTest);
		communicateServer(serverUrl, PlatformConst.CONN_URL.DEL_BRANCH_STAMPS.getMethod(), model);
	}

	/**
	 * 쿠폰 조회
	 * @param model
	 * @throws EchossApiException
	 */
	public BranchCouponInfo getBranchCouponInfo(BranchCouponInfo model) throws EchossApiException {
		
		String serverUrl = PlatformConst.CONN_URL.SEL_BRANCH_COUPONS.getUrl(isTest);
		JSONObject resJson = communicateServer(serverUrl, PlatformConst.CONN_URL.SEL_BRANCH_COUPONS.getMethod(), model);
		BranchCouponInfo resModel = (BranchCouponInfo)JSONObject.toBean(resJson, BranchCouponInfo.class);
		
		return resModel;
	}
	
	/**
	 * BRANCH COUPON 등록
	 * @param model
	 * @throws EchossApiException
	 */
	public BranchCouponInfo regBranchCouponInfo(BranchCouponInfo model) throws EchossApiException {
		
		String serverUrl = PlatformConst.CONN_URL.REG_BRANCH_COUPONS.getUrl(isTest);
		JSONObject resJson = communicateServer(serverUrl, PlatformConst.CONN_URL.REG_BRANCH_COUPONS.getMethod(), model);
		BranchCouponInfo resModel = (BranchCouponInfo)JSONObject.toBean(resJson, BranchCouponInfo.class);
		
		return resModel;
	}
	
	/**
	 * BRANCH COUPON 수정
	 * @param model
	 * @throws EchossApiException
	 */
	public void modBranchCouponInfo(BranchCouponInfo model) throws EchossApiException{
		
		String serverUrl = PlatformConst.CONN_URL.MOD_BRANCH_COUPONS.getUrl(isTest);
		communicateServer(serverUrl, PlatformConst.CONN_URL.MOD_BRANCH_COUPONS.getMethod(), model);
	}
	
	/**
	 * BRANCH COUPON 삭제
	 * @param model
	 * @throws EchossApiException
	 */
	public void delBranchCouponInfo(BranchCouponInfo model) throws EchossApiException{
		
		String serverUrl = PlatformConst.CONN_URL.DEL_BRANCH_COUPONS.getUrl(isTest);
		communicateServer(serverUrl, PlatformConst.CONN_URL.DEL_BRANCH_COUPONS.getMethod(), model);
		
	}
	
	/**
	 * 플랫폼과의 통신
	 * @param serverUrl
	 * 통신 url
	 * @param method
	 * 요청 방식
	 * @param params
	 * 요청 data
	 * @return 플랫폼 응답 data
	 * @throws EchossApiException
	 * 에코스에러
	 */
	private JSONObject communicateServer(String serverUrl, String method, BaseModel params)throws EchossApiException{

		try{
			if(isTest){
				// The key is written into the caller's model object itself. This happens before
				// serialization so that the request body carries it.
				params.setKey(PlatformConst.AUTH_SERVER_KEY.DEV.getKey());
			}else{
				params.setKey(PlatformConst.AUTH_SERVER_KEY.REAL.getKey());
			}

			JSONObject jsonObj = JSONObject.fromObject(JSONSerializer.toJSON(params));

			// 로그에는 인증 key를 남기지 않음
			JSONObject logObj = JSONObject.fromObject(jsonObj);
			// Only logObj loses the key. jsonObj is what gets written to the connection.
			logObj.remove("key");

			log.info("Echoss PlatformCommunicater Send Url [" + serverUrl + "]");
			log.info("Echoss PlatformCommunicater Send Params [" + logObj.toString() + "]");

			URL targetUrl = new URL(serverUrl);

			HttpURLConnection conn = (HttpURLConnection) targetUrl.openConnection();
			conn.setRequestMethod(method);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type" , "application/json");
			// The credentials are ID and SECRET joined by a colon and Base64-encoded. getBytes
			// without a charset uses the platform default.
			conn.setRequestProperty("Authorization" , "Basic " +Base64.getEncoder().encodeToString((PlatformConst.AUTH_CLIENT_INFO.ID.getValue() + ":" + PlatformConst.AUTH_CLIENT_INFO.SECRET.getValue()).getBytes()));
			conn.setRequestProperty("Accept", "application/json");

			DataOutputStream out = null;
			try {
				out = new DataOutputStream(conn.getOutputStream());
				// The body is written as UTF-8, so non-ASCII names and addresses arrive intact.
				out.write(jsonObj.toString().getBytes("UTF-8"));
				out.flush();
			} finally {
				if(out != null) { out.close(); }
			}

			// For an HTTP error status, getInputStream throws IOException, which the generic catch
			// turns into ER999 without reading the error body. InputStreamReader without a charset
			// decodes with the platform default.
			BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String resStr = "";
			String buff = "";
			// Line breaks are dropped as lines are joined. Valid JSON text does not depend on
			// them.
			while ( (buff = br.readLine()) != null) {
				resStr += buff;
			}
			br.close();

			JSONObject resData = JSONObject.fromObject(resStr);

			log.info("Echoss PlatformCommunicater Recieve Data [" + resData.toString() + "]");
			
			//resCd가 0000 이 아니면 echoss 에러
			if( !StringUtils.equals("0000",resData.getString("resCd"))){
				// Example: resCd "1001", resMsg "fail" and result.reason "no branch" give an
				// exception with code "1001" and message "fail(no branch)". A missing result or a
				// blank reason leaves resMsg as it is. A response without resCd or resMsg makes
				// getString throw JSONException, which is reported as ER999.
				JSONObject result = resData.optJSONObject("result");
				String resMsg = resData.getString("resMsg");
				if(result != null && StringUtils.isNotBlank(result.optString("reason"))){
					resMsg += "(" + result.getString("reason") + ")";
				}
				throw new EchossApiException(resData.getString("resCd"), resMsg);
			}
			
			// On success, result must be a JSON object. If it is absent, getJSONObject throws and
			// the call ends as ER999.
			JSONObject result = resData.getJSONObject("result");
			return result;

		}catch(EchossApiException e){
			// An EchossApiException is logged and rethrown unchanged so that its code survives.
			// Every other exception (I/O, malformed URL, JSON parsing) collapses into ER999.
			log.error("Echoss 서버와 연동 중 오류가 발생하였습니다.", e);
			throw e;
		}catch(Exception e){
			log.error("Echoss 서버와 연동 중 오류가 발생하였습니다.", e);
			throw new EchossApiException(ExceptionConst.PLATFORM.ER999);
		}
	}
	
	/**
	 * wechat store 등록
	 * @param model
	 * 등록 data
	 * @throws WechatApiException
	 * 웨쳇 에러 발생
	 */
	private WechatStore addStore( BranchInfo model) throws WechatApiException{

		String result = "";
		WechatStore store = new WechatStore();
		WechatStoreBase_info base_info = new WechatStoreBase_info();
		// The branch name fills both branch_name and business_name.
		base_info.setBranch_name(model.getName()); //*분점
		base_info.setBusiness_name(model.getName()); //*매장 이름
		base_info.setTelephone(model.getTel()); //전화 번호
		base_info.setProvince("(");
		base_info.setCity(WechatConst.WECHAT_COUNTRY.COUNTRY.getValue());
		base_info.setDistrict(")");
		base_info.setAddress(model.getAddress()); //*상점주소
		// parseDouble throws NumberFormatException on a non-numeric latitude or longitude, and
		// NullPointerException on null. Neither is caught, so registBranchInfo fails with an
		// unchecked exception before any store exists.
		base_info.setLatitude(Double.parseDouble(model.getLatitude())); //*위도
		base_info.setLongitude(Double.parseDouble(model.getLongitude())); //*경도
		base_info.setOffset_type(1);//사용하는 좌표계
		List<String> Categories = new ArrayList<>();//*상점분류
		Categories.add("其它");
		base_info.setCategories(Categories);
		base_info.setIs_oversea(Boolean.parseBoolean(WechatConst.WECHAT_COUNTRY.IS_OVERSEA.getValue()));
		store.setBase_info(base_info);
		
		// getStackTrace()[1] is the frame of this method, so the string "addStore" is the key
		// handed to getValue to choose the URL. Renaming this method, or any other method that
		// uses the same line, changes that key.
		String url = WechatConst.GET_EMSP_STORE_URL.URL.getValue(Thread.currentThread().getStackTrace()[1].getMethodName());
		// The request body is whatever WechatCommAPI.jsonFilter() keeps when store is serialized.
		result = JSONObject.fromObject(store , WechatCommAPI.jsonFilter()).toString();
		result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, result);
		store = (WechatStore)JSONObject.toBean(JSONObject.fromObject(result) , WechatStore.class);
		
		// errcode 0 means success. Any other value becomes a WechatApiException carrying the code
		// as text; for example, errcode 7 gives code "7".
		if ( store.getErrcode() != 0 ){
			throw new WechatApiException(store.getErrcode()+"" , store.getErrmsg());
		}
		
		return store;
	}
	
	/**
	 * wechat shop 조회
	 * @param poi_id
	 * 조회 기준 id
	 * @throws WechatApiException
	 * 웨쳇 에러 발생
	 */
	private WechatStore findStore( String poi_id ) throws WechatApiException{
		
		String result = "";
		// The key passed to getValue is "findStore". The id is inserted between quotes without
		// escaping, so it must not contain quotes or backslashes. For example, 123 gives
		// {"poi_id":"123"}.
		String url = WechatConst.GET_EMSP_STORE_URL.URL.getValue(Thread.currentThread().getStackTrace()[1].getMethodName());
		
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append(String.format("\"poi_id\":\"%s\"" , poi_id));
		sb.append("}");
		
		result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, sb.toString());

		// jsonFilter() is applied here when parsing the response, whereas addStore applies it when
		// serializing the request.
		WechatStore find = (WechatStore)JSONObject.toBean(JSONObject.fromObject(result,WechatCommAPI.jsonFilter()) , WechatStore.class);
		
		if ( find.getErrcode() != 0 ){
			throw new WechatApiException(find.getErrcode()+"" , find.getErrmsg());
		}
		
		
		return find;
	}
	
	/**
	 * wechat shop 목록 조회
	 * @param begin
	 * 목록 조회 시작 번호
	 * @param limit
	 * 조회 할 최대 개수
	 * @throws WechatApiException
	 * 웨쳇 에러 발생
	 */
	private WechatStore StoreList( int begin , int limit) throws WechatApiException{
		
		String result = "";
		// The method-name key here is "StoreList", with a capital S.
		String url = WechatConst.GET_EMSP_STORE_URL.URL.getValue(Thread.currentThread().getStackTrace()[1].getMethodName());
		
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		// begin and limit go in as bare numbers. For example, begin 0 and limit 10 give
		// {"begin":0,"limit":10}.
		sb.append(String.format("\"begin\":%s," , begin));
		sb.append(String.format("\"limit\":%s" , limit));
		sb.append("}");
		
		result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, sb.toString());
		WechatStore list = (WechatStore)JSONObject.toBean(JSONObject.fromObject(result,WechatCommAPI.jsonFilter()) , WechatStore.class);
		
		if ( list.getErrcode() != 0 ){
			throw new WechatApiException(list.getErrcode()+"" , list.getErrmsg());
		}
		
		return list;
	}
	
	/**
	 * wechat shop 수정
	 * @param store
	 * 수정할 Information
	 * @throws WechatApiException
	 * 웨쳇 에러 발생
	 */
	private WechatStore updateStore( WechatStore store) throws WechatApiException{
		
		String result = "";
		String url = WechatConst.GET_EMSP_STORE_URL.URL.getValue(Thread.currentThread().getStackTrace()[1].getMethodName());
		
		// The whole store is serialized through the filter. The parameter is then reassigned to
		// the parsed response, and that response is what the method returns.
		result = JSONObject.fromObject(store , WechatCommAPI.jsonFilter()).toString();
		result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, result);
		
		store = (WechatStore)JSONObject.toBean(JSONObject.fromObject(result,WechatCommAPI.jsonFilter()) , WechatStore.class);
		
		if ( store.getErrcode() != 0 ){
			throw new WechatApiException(store.getErrcode()+"" , store.getErrmsg());
		}
		
		return store;
	}
	
	/**
	 * wechat shop 삭제
	 * @param poi_id
	 * 매장 id
	 * @throws WechatApiException
	 * 웨쳇 에러 발생
	 */
	private WechatStore deleteStore( String poi_id ) throws WechatApiException{
		
		String result = "";
		WechatStore store = null;
		// deleteStore is called from registBranchInfo's failure paths. If the deletion itself
		// fails, its WechatApiException is thrown in place of the error that started the rollback.
		String url = WechatConst.GET_EMSP_STORE_URL.URL.getValue(Thread.currentThread().getStackTrace()[1].getMethodName());

		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append(String.format("\"poi_id\":\"%s\"" , poi_id));
		sb.append("}");
		
		result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, sb.toString());
		store = (WechatStore)JSONObject.toBean(JSONObject.fromObject(result,WechatCommAPI.jsonFilter()) , WechatStore.class);
		
		if ( store.getErrcode() != 0 ){
			throw new WechatApiException(store.getErrcode()+"" , store.getErrmsg());
		}
		
		return store;
		
	}

	public static void main(String[] args) throws EchossApiException, WechatApiException, UnsupportedEncodingException {
		// Uses the test configuration for one store lookup by poi_id and prints the address from
		// base_info. A non-zero errcode surfaces as WechatApiException.
		EchossPlatformAPI api = new EchossPlatformAPI(true);
		
		System.out.println(api.findStore("469554546").getBase_info().getAddress());
	}
}
