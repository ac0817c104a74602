/*
 * Wraps the Wi-Fi calls of the remote service for one key. Each call builds its JSON body by hand,
 * POSTs it through WechatCommAPI.requestMethod to a URL made from the key and the name of the
 * method that sends the request, and maps the reply into a WechatWifi bean with json-lib. A reply
 * whose errcode is not 0 becomes a WechatApiException with that code and errmsg. ssid and password
 * values pass through escape, while bssid and page urls are inserted as given. updateWifiInfo and
 * setIndexPage hand their finished body to a private method that sends it, so the URL is chosen by
 * that private method's name.
 */
package com.norletro.api;

import com.norletro.api.constant.WechatConst;
import com.norletro.api.exception.EchossApiException;
import com.norletro.api.exception.WechatApiException;
import com.norletro.api.model.wechat.WechatWifi;
import com.norletro.api.model.wechat.WechatWifiData;
import com.norletro.api.model.wechat.WechatWifiDataRecords;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 功能描述：微信连wifi API
 */
public class WechatWifiAPI {
	private static final Log log = LogFactory
			.getLog(WechatWifiAPI.class);

	/** The EMSP key of this object, sent in the URL of each of its calls. */
	private String key;

	public WechatWifiAPI(String emsp_key) {
		this.key = emsp_key;
	}

	/**
	 * 转义 JSON 字符串值中的反斜杠和双引号
	 */
	private static String escape(String value) {
		// Backslashes are doubled before quotes are escaped; in the other order, the backslash
		// added before each quote would itself be doubled. Example: a"b\ becomes a\"b\\. A null
		// stays null, and String.format then writes it as the text null between the quotes.
		return value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/*********
	 * 功能：查询Wi-Fi门店列表 
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws WechatApiException
	 */
	public WechatWifi findWifiStoreList(int pageIndex, int pageSize) throws WechatApiException {
		WechatWifi wifi = null;
		String jsonString = "";
		// Stack frame 1 is the running method, so the name passed is findWifiStoreList; renaming
		// the method changes the URL.
		String url = WechatConst.GET_EMSP_WIFI_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		StringBuilder jsbuild = new StringBuilder();
		jsbuild.append("{");
		// Page index and size are sent unquoted as numbers, e.g. (1, 10) gives
		// {"pageindex":1,"pagesize":10}.
		jsbuild.append(String.format("\"pageindex\":%s,", pageIndex));
		jsbuild.append(String.format("\"pagesize\":%s", pageSize));
		jsbuild.append("}");
		jsonString = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, jsbuild.toString());
		
		//为嵌套的data、records配置对应的class
		Map<String,Class> classMap=new HashMap<String,Class>();			
		classMap.put("data", WechatWifiData.class);
		// The records entry makes each list element a WechatWifiDataRecords, which the cast in
		// main depends on.
		classMap.put("records", WechatWifiDataRecords.class);				
	

		wifi = (WechatWifi) JSONObject.toBean(
				JSONObject.fromObject(jsonString,WechatCommAPI.jsonFilter()), WechatWifi.class,classMap);
		
		if (wifi.getErrcode() != 0)
			throw new WechatApiException(String.valueOf(wifi.getErrcode()),
					wifi.getErrmsg());
		return wifi;
	}

	/******
	 * 功能：查询门店Wi-Fi信息 
	 * @param WifiId
	 * @return
	 * @throws EchossApiException
	 * @throws WechatApiException
	 */
	public WechatWifi findStoreWifiInfo(int WifiId)
			throws EchossApiException, WechatApiException {
		WechatWifi wifi = null;
		String url = WechatConst.GET_EMSP_WIFI_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		String jsonString ="";
		StringBuilder jsbuild = new StringBuilder();
		jsbuild.append("{");
		// Only shop_id is sent, as a number, e.g. 12 gives {"shop_id":12}.
		jsbuild.append(String.format("\"shop_id\":%s", WifiId));
		jsbuild.append("}");
		jsonString = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, jsbuild.toString());
		wifi = (WechatWifi) JSONObject.toBean(
				JSONObject.fromObject(jsonString,WechatCommAPI.jsonFilter()), WechatWifi.class);
		if (wifi.getErrcode() != 0)
			throw new WechatApiException(String.valueOf(wifi.getErrcode()),
					wifi.getErrmsg());
		return wifi;
	}

	/*****
	 * 功能：修改门店Wi-Fi网络信息 
	 * @param WifiId
	 * @param old_ssid
	 * @param ssid
	 * @param password
	 * @return
	 * @throws EchossApiException
	 * @throws WechatApiException
	 */
	public WechatWifi updateWifiInfo(int WifiId,String old_ssid,String ssid,String password) throws WechatApiException, EchossApiException{
		WechatWifi wifi = null;
		StringBuilder jsonString=new StringBuilder();
		jsonString.append("{");
		// All three strings are escaped, e.g. an ssid of a"b is sent as "a\"b"; a null argument
		// arrives as the text null.
		jsonString.append(String.format("\"shop_id\":%s,", WifiId));
		jsonString.append(String.format("\"old_ssid\":\"%s\",", escape(old_ssid)));
		jsonString.append(String.format("\"ssid\":\"%s\",", escape(ssid)));
		jsonString.append(String.format("\"password\":\"%s\"", escape(password)));
		jsonString.append("}");
		// The request is sent by the private helper, which also does the errcode check.
		wifi = updateWifiInfo(jsonString.toString());
		return wifi;
	}
	private WechatWifi updateWifiInfo(String jsonString) throws WechatApiException
	{
		WechatWifi wifi = null;
		String result ="";
		// This private overload has the same method name as the public one, so it builds the same
		// URL as the public updateWifiInfo would.
		String url = WechatConst.GET_EMSP_WIFI_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		// result holds the raw reply text; a nonzero errcode throws here, so the public
		// updateWifiInfo only returns replies with errcode 0.
		result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, jsonString);
		wifi = (WechatWifi) JSONObject.toBean(
				JSONObject.fromObject(result,WechatCommAPI.jsonFilter()), WechatWifi.class);
		if (wifi.getErrcode() != 0)
			throw new WechatApiException(String.valueOf(wifi.getErrcode()),
					wifi.getErrmsg());
		return wifi;
	}
	
	/*****
	 * 功能：清空门店的所有wifi
	 * @param WifiId
	 * @return
	 * @throws EchossApiException
	 * @throws WechatApiException
	 */
	public WechatWifi deleteAllStoreWifi(int WifiId) throws  WechatApiException, EchossApiException{
		// Passing the empty string makes the other overload leave the ssid key out and send only
		// shop_id.
		return deleteAllStoreWifi(WifiId,"");
	}

	/*****
	 * 功能：清空门店下Wi-Fi网络信息 
	 * @param WifiId
	 * @param ssid
	 * @return
	 * @throws EchossApiException
	 * @throws WechatApiException
	 */
	public WechatWifi deleteAllStoreWifi(int WifiId,String ssid) throws  WechatApiException, EchossApiException {
		WechatWifi wifi = null;
		// Both overloads share the name deleteAllStoreWifi, but only this one sends the request,
		// so every call reaches the same URL.
		String url = WechatConst.GET_EMSP_WIFI_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		String jsonString ="";
		StringBuilder jsbuild = new StringBuilder();
		jsbuild.append("{");
		jsbuild.append(String.format("\"shop_id\":%s", WifiId));
		// ssid is dropped only when it is exactly the empty string. A null ssid is not equal to
		// the empty string, so it is sent as "ssid":"null", and a blank such as a single space is
		// sent unchanged. Example: (7, "") gives {"shop_id":7}, and (7, "x") gives
		// {"shop_id":7,"ssid":"x"}.
		if (!StringUtils.equals("", ssid))
			jsbuild.append(String.format(",\"ssid\":\"%s\"", escape(ssid)));
		jsbuild.append("}");
		
		System.out.println(jsbuild.toString());
		
		jsonString = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, jsbuild.toString());
		wifi = (WechatWifi) JSONObject.toBean(
				JSONObject.fromObject(jsonString,WechatCommAPI.jsonFilter()), WechatWifi.class);
		if (wifi.getErrcode() != 0)
			throw new WechatApiException(String.valueOf(wifi.getErrcode()),
					wifi.getErrmsg());
		return wifi;
	}

	/***
	 * 功能：新增密码型Wi-Fi 
	 * @param WifiId
	 * @param ssid
	 * @param pwd
	 * @return
	 * @throws EchossApiException
	 * @throws WechatApiException
	 */
	public WechatWifi addPwdTypeWifi(int WifiId,String ssid,String pwd) throws  WechatApiException, EchossApiException {
		WechatWifi wifi = null;
		String url = WechatConst.GET_EMSP_WIFI_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		String jsonString="";
		StringBuilder jsbuild = new StringBuilder();
		jsbuild.append("{");
		// Example: (3, "net", "pw") gives {"shop_id":3,"ssid":"net","password":"pw"}.
		jsbuild.append(String.format("\"shop_id\":%s,", WifiId));
		jsbuild.append(String.format("\"ssid\":\"%s\",", escape(ssid)));
		jsbuild.append(String.format("\"password\":\"%s\"", escape(pwd)));
		jsbuild.append("}");
		jsonString = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, jsbuild.toString());
		wifi = (WechatWifi) JSONObject.toBean(
				JSONObject.fromObject(jsonString,WechatCommAPI.jsonFilter()), WechatWifi.class);
		if (wifi.getErrcode() != 0)
			throw new WechatApiException(String.valueOf(wifi.getErrcode()),
					wifi.getErrmsg());
		return wifi;
	}

	/******
	 * 功能：获取设备列表 
	 * @param WifiId
	 * @param pageindex
	 * @param pagesize
	 * @return
	 * @throws EchossApiException
	 * @throws WechatApiException
	 */
	public WechatWifi findWifiList(int WifiId,int pageindex,int pagesize) throws  WechatApiException, EchossApiException {
		WechatWifi wifi = null;
		String jsonString = "";
		String url = WechatConst.GET_EMSP_WIFI_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		StringBuilder jsbuild = new StringBuilder();
		jsbuild.append("{");
		// The body's key order differs from the argument order, e.g. (5, 1, 20) gives
		// {"pageindex":1,"pagesize":20,"shop_id":5}.
		jsbuild.append(String.format("\"pageindex\":%s,", pageindex));
		jsbuild.append(String.format("\"pagesize\":%s,", pagesize));
		jsbuild.append(String.format("\"shop_id\":%s", WifiId));
		jsbuild.append("}");
		jsonString = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, jsbuild.toString());
		// Unlike findWifiStoreList, this call passes no class map, so it names no element class
		// for nested lists in the reply.
		wifi = (WechatWifi) JSONObject.toBean(
				JSONObject.fromObject(jsonString,WechatCommAPI.jsonFilter()), WechatWifi.class);
		if (wifi.getErrcode() != 0)
			throw new WechatApiException(String.valueOf(wifi.getErrcode()),
					wifi.getErrmsg());
		return wifi;
	}

	/*******
	 * 功能：删除设备 
	 * @param bssid
	 * @return
	 * @throws WechatApiException
	 */
	public WechatWifi deleteWifi(String bssid) throws WechatApiException {
		WechatWifi wifi = null;
		String jsonString = "";
		String url = WechatConst.GET_EMSP_WIFI_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		StringBuilder jsbuild = new StringBuilder();
		jsbuild.append("{");
		// The bssid is placed between quotes without going through escape.
		jsbuild.append(String.format("\"bssid\":\"%s\"", bssid));
		jsbuild.append("}");
		jsonString = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, jsbuild.toString());
		
		wifi = (WechatWifi) JSONObject.toBean(
				JSONObject.fromObject(jsonString,WechatCommAPI.jsonFilter()), WechatWifi.class);
		if (wifi.getErrcode() != 0)
			throw new WechatApiException(String.valueOf(wifi.getErrcode()),
					wifi.getErrmsg());
		return wifi;
	}

	/**
	 * 功能：推广二维码下载
	 * 
	 * @param WifiId
	 * @param ssid
	 * @param img_id
	 * @return
	 * @throws EchossApiException
	 * @throws WechatApiException
	 */
	public WechatWifi getWifiQrcode(int WifiId, String ssid, int img_id) throws  WechatApiException, EchossApiException {
		WechatWifi wifi = null;
		String url = WechatConst.GET_EMSP_WIFI_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		String jsonString="";
		StringBuilder jsbuild = new StringBuilder();
		jsbuild.append("{");
		// img_id is sent as an unquoted number and ssid is escaped, e.g. (4, "net", 1) gives
		// {"shop_id":4,"ssid":"net","img_id":1}.
		jsbuild.append(String.format("\"shop_id\":%s,", WifiId));
		jsbuild.append(String.format("\"ssid\":\"%s\",", escape(ssid)));
		jsbuild.append(String.format("\"img_id\":%s", img_id));
		jsbuild.append("}");
		jsonString = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, jsbuild.toString());
		wifi = (WechatWifi) JSONObject.toBean(JSONObject.fromObject(jsonString,WechatCommAPI.jsonFilter()), WechatWifi.class);
		if (wifi.getErrcode() != 0)				
			throw new WechatApiException(String.valueOf(wifi.getErrcode()),
					wifi.getErrmsg());
		return wifi;
	}

	/*****
	 * Portal
	 * 功能：配置portal页面，提交请求
	 * @param jsonString
	 * @return
	 * @throws WechatApiException
	 */
	private WechatWifi setIndexPageAction(String jsonString) throws WechatApiException {
		WechatWifi wifi = null;
		String result = "";
		// Stack frame 1 here is setIndexPageAction, not its public caller, so the URL is built
		// from this private method's name; renaming it changes the endpoint.
		String url = WechatConst.GET_EMSP_WIFI_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, jsonString);
		wifi = (WechatWifi) JSONObject.toBean(JSONObject.fromObject(result,WechatCommAPI.jsonFilter()), WechatWifi.class);
		if (wifi.getErrcode() != 0)				
			throw new WechatApiException(String.valueOf(wifi.getErrcode()),
					wifi.getErrmsg());
		return wifi;
	}
	
	/*****
	 * 功能：配置portal(门户)页面
	 * @param WifiId
	 * @param url
	 * @return
	 * @throws EchossApiException
	 * @throws WechatApiException
	 */
	public WechatWifi setIndexPage(int WifiId,String url) throws  WechatApiException, EchossApiException {
		WechatWifi wifi = null;
		StringBuilder jsbuild = new StringBuilder();
		jsbuild.append("{");
		jsbuild.append(String.format("\"shop_id\":%s,", WifiId));
		// template_id is always 1, and the url sits in a nested struct object without escaping,
		// e.g. (5, "u") gives {"shop_id":5,"template_id":1,"struct":{"url":"u"}}.
		jsbuild.append(String.format("\"template_id\":%s,", 1));
		jsbuild.append("\"struct\":{");
		jsbuild.append(String.format("\"url\":\"%s\"", url));
		jsbuild.append("}");
		jsbuild.append("}");
		// The request, the choice of URL and the errcode check all happen in setIndexPageAction.
		wifi=setIndexPageAction(jsbuild.toString());
		return wifi;
	}
	
	/*****
	 * 功能：查询portal(门户)页面设置信息
	 * @param WifiId
	 * @return
	 * @throws EchossApiException
	 * @throws WechatApiException
	 */
	public WechatWifi findIndexPage(int WifiId) throws  WechatApiException, EchossApiException {
		WechatWifi wifi = null;
		String jsonString = "";
		StringBuilder jsbuild = new StringBuilder();
		jsbuild.append("{");
		// Only shop_id is sent, e.g. 5 gives {"shop_id":5}.
		jsbuild.append(String.format("\"shop_id\":%s", WifiId));
		jsbuild.append("}");
		String url = WechatConst.GET_EMSP_WIFI_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		jsonString = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, jsbuild.toString());
		
		Map<String,Class> classMap=new HashMap<String,Class>();			
		// Only data is given an element class here; nested lists in this reply are left without
		// one.
		classMap.put("data", WechatWifiData.class);
		
		wifi = (WechatWifi) JSONObject.toBean(JSONObject.fromObject(jsonString,WechatCommAPI.jsonFilter()), WechatWifi.class,classMap);
		if (wifi.getErrcode() != 0)
			throw new WechatApiException(String.valueOf(wifi.getErrcode()),
					wifi.getErrmsg());
		return wifi;
	}
	
	/******
	 * 功能：微信连wifi指定页面顶部非认证信息设置
	 * @param WifiId
	 * @param bar_type
	 * @return
	 * @throws EchossApiException
	 * @throws WechatApiException
	 */
	public WechatWifi setWechatTopTitle(int WifiId,int bar_type) throws WechatApiException, EchossApiException{
		WechatWifi wifi = null;
		String jsonString = "";
		String url = WechatConst.GET_EMSP_WIFI_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		StringBuilder jsbuild = new StringBuilder();
		jsbuild.append("{");
		// bar_type is sent as an unquoted number, e.g. (5, 1) gives {"shop_id":5,"bar_type":1}.
		jsbuild.append(String.format("\"shop_id\":%s,", WifiId));
		jsbuild.append(String.format("\"bar_type\":%s", bar_type));
		jsbuild.append("}");
		jsonString = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, jsbuild.toString());
		wifi = (WechatWifi) JSONObject.toBean(JSONObject.fromObject(jsonString,WechatCommAPI.jsonFilter()), WechatWifi.class);
		if (wifi.getErrcode() != 0)
			throw new WechatApiException(String.valueOf(wifi.getErrcode()),
					wifi.getErrmsg());
		return wifi;
	}
	
	/****
	 * 功能：微信连wifi客户页面finish_page链接修改
	 * @param WifiId
	 * @param finishpage_url
	 * @return
	 * @throws WechatApiException
	 * @throws EchossApiException
	 */
	public WechatWifi setWifiFinishPage(int WifiId,String finishpage_url) throws WechatApiException, EchossApiException{
		WechatWifi wifi = null;
		String jsonString = "";
		String url = WechatConst.GET_EMSP_WIFI_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		StringBuilder jsbuild = new StringBuilder();
		jsbuild.append("{");
		jsbuild.append(String.format("\"shop_id\":%s,", WifiId));
		// finishpage_url is put between quotes without escaping.
		jsbuild.append(String.format("\"finishpage_url\":\"%s\"", finishpage_url));
		jsbuild.append("}");
		jsonString = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, jsbuild.toString());
		wifi = (WechatWifi) JSONObject.toBean(JSONObject.fromObject(jsonString,WechatCommAPI.jsonFilter()), WechatWifi.class);
		if (wifi.getErrcode() != 0)
			throw new WechatApiException(String.valueOf(wifi.getErrcode()),
					wifi.getErrmsg());
		return wifi;
	}
	
	/******
	 * 功能：获取微信连wifi连接数统计数据
	 * @param WifiId
	 * @param begin_date
	 * @param end_date
	 * @return
	 * @throws WechatApiException
	 * @throws EchossApiException
	 */
	public WechatWifi findWifiStatisticsData(int WifiId,String begin_date,String end_date) throws WechatApiException, EchossApiException{
		WechatWifi wifi = null;
		String jsonString = "";
		String url = WechatConst.GET_EMSP_WIFI_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		StringBuilder jsbuild = new StringBuilder();
		jsbuild.append("{");
		// The dates are quoted as given and shop_id is numeric, e.g. (5, "d1", "d2") gives
		// {"begin_date":"d1","end_date":"d2","shop_id":5}.
		jsbuild.append(String.format("\"begin_date\":\"%s\",", begin_date));
		jsbuild.append(String.format("\"end_date\":\"%s\",", end_date));
		jsbuild.append(String.format("\"shop_id\":%s", WifiId));
		jsbuild.append("}");
		jsonString = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, jsbuild.toString());
		Map<String,Class> classMap=new HashMap<String,Class>();			
		// The element class is keyed on the renamed field, so it only takes effect once the reply
		// text has been rewritten below.
		classMap.put("statisticsdata", WechatWifiData.class);
		//数组形式的data改名为statisticsdata，以便映射为WechatWifiData列表
		jsonString = jsonString.indexOf("\"data\":[") != -1 ? jsonString.replace("\"data\":[", "\"statisticsdata\":[") : jsonString;
		wifi = (WechatWifi) JSONObject.toBean(JSONObject.fromObject(jsonString,WechatCommAPI.jsonFilter()), WechatWifi.class,classMap);
		if (wifi.getErrcode() != 0)
			throw new WechatApiException(String.valueOf(wifi.getErrcode()),
					wifi.getErrmsg());
		return wifi;
	}
	
	public static void main(String[] args) throws WechatApiException, EchossApiException {
		WechatWifiAPI api = new WechatWifiAPI("001");
		WechatWifiDataRecords wifirecords;
		// Throws NullPointerException if the reply has no data and IndexOutOfBoundsException if it
		// has no records.
		WechatWifiData wifi_data=api.findWifiStoreList(1, 10).getData();
		wifirecords=(WechatWifiDataRecords) wifi_data.getRecords().get(0);
		// The arguments are shop id 0, page 1 and page size 2.
		WechatWifi wifi2 = api.findWifiList(0, 1, 2);
		System.out.println(wifi2.getData().getShop_id());
		System.out.println(wifirecords.getPoi_id());
	}
	
}
