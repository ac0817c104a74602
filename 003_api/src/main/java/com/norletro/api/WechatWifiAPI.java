/*
 * Wraps the WeChat store Wi-Fi management calls: listing stores, reading and changing a store's
 * networks, removing devices, fetching QR codes, setting the portal and finish pages, and reading
 * statistics. Each public method builds its JSON request body by hand with String.format. It
 * resolves the endpoint URL from WechatConst using its own method name and sends the body as an
 * HTTP POST through WechatCommAPI.requestMethod. It then binds the reply into a WechatWifi with
 * json-lib. A non-zero errcode becomes a WechatApiException, so a returned object always has
 * errcode 0; calls share no state.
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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WechatWifiAPI {

	private final static Log log = LogFactory.getLog(WechatWifiAPI.class);

	private boolean isTest;
	
	public WechatWifiAPI(boolean isTest) {
		this.isTest=isTest;
	}

	// 转义JSON字符串中的反斜杠和双引号
	private static String escape(String value) {
		// Backslashes are doubled before quotes are escaped, because in the other order the
		// backslash added in front of each quote would itself be doubled. For example, a"b\c
		// becomes a\"b\\c. A null input comes back null, and String.format then writes it as the
		// text null between the quotes.
		return value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
	}
	
	// 获取WiFi门店列表
	public WechatWifi findWifiStoreList(int pageIndex,int pageSize) throws WechatApiException{
		WechatWifi wifi = null;
		String result = "";
		// The endpoint is looked up by the name of the running method, read from stack frame 1
		// (frame 0 is getStackTrace itself), so here the key is findWifiStoreList. Renaming any of
		// these methods changes which URL it posts to.
		String url = WechatConst.GET_EMSP_WIFI_URL.URL.getValue(
				Thread.currentThread().getStackTrace()[1].getMethodName());
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		// Integers are written unquoted, so page 1 of size 10 gives {"pageindex":1,"pagesize":10}.
		sb.append(String.format("\"pageindex\":%s,", pageIndex));
		sb.append(String.format("\"pagesize\":%s", pageSize));
		sb.append("}");
		result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST
				.getValue(),url,sb.toString());
		// Tells json-lib which classes to build for the nested data object and for the records
		// inside it. This is the only method that passes such a map, so in the other calls nested
		// values are not bound to these two classes.
		Map<String, Class> map = new HashMap<String, Class>();
		map.put("data", WechatWifiData.class);
		map.put("records", WechatWifiDataRecords.class);
		wifi = (WechatWifi) JSONObject.toBean(
				JSONObject.fromObject(result,WechatCommAPI.jsonFilter()),
				WechatWifi.class,map);
		// A non-zero errcode is turned into an exception that carries the code as text together
		// with the service's message. For example, errcode 40001 yields the code string "40001".
		if (wifi.getErrcode() != 0) {
			throw new WechatApiException(wifi.getErrcode() + "",
					wifi.getErrmsg());
		}
		return wifi;
	}

	// 获取WiFi门店信息
	public WechatWifi findStoreWifiInfo(int wifiId) throws EchossApiException, WechatApiException {
		WechatWifi wifi = null;
		String url = WechatConst.GET_EMSP_WIFI_URL.URL.getValue(
				Thread.currentThread().getStackTrace()[1].getMethodName());
		String result = "";
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		// The body holds only the store id, for example {"shop_id":12}.
		sb.append(String.format("\"shop_id\":%s", wifiId));
		sb.append("}");
		result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST
				.getValue(),url,sb.toString());
		wifi = (WechatWifi) JSONObject.toBean(JSONObject.fromObject(result,
				WechatCommAPI.jsonFilter()),WechatWifi.class);
		if (wifi.getErrcode() != 0) {
			throw new WechatApiException(wifi.getErrcode() + "",
					wifi.getErrmsg());
		}
		return wifi;
	}

	// 修改WiFi门店网络
	public WechatWifi updateWifiInfo(int WifiId,String old_ssid,String ssid,String password)
			throws WechatApiException, EchossApiException {
		WechatWifi wifi = null;
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		// old_ssid names the network being changed and ssid gives its new name. All three strings
		// are escaped and quoted, while shop_id stays a bare number.
		sb.append(String.format("\"shop_id\":%s,",WifiId));
		sb.append(String.format("\"old_ssid\":\"%s\",",escape(old_ssid)));
		sb.append(String.format("\"ssid\":\"%s\",",escape(ssid)));
		sb.append(String.format("\"password\":\"%s\"",escape(password)));
		sb.append("}");
		// Delegates the send, bind and check steps to the private helper with the finished body.
		wifi= updateWifiInfo(sb.toString());
		return wifi;
	}

	/**
	 * Builds the same request as the four-argument overload, but the body has no password field.
	 */
	public WechatWifi updateWifiInfo(int WifiId,String old_ssid,String ssid)
			throws WechatApiException, EchossApiException {
		WechatWifi wifi = null;
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append(String.format("\"shop_id\":%s,",WifiId));
		sb.append(String.format("\"old_ssid\":\"%s\",",escape(old_ssid)));
		sb.append(String.format("\"ssid\":\"%s\"",escape(ssid)));
		sb.append("}");
		wifi= updateWifiInfo(sb.toString());
		return wifi;
	}
	
	// 修改WiFi门店网络
	private static WechatWifi updateWifiInfo(String sb)
			throws WechatApiException {
		WechatWifi wifi = null;
		String result = "";
		String url = WechatConst.GET_EMSP_WIFI_URL.URL.getValue(
				Thread.currentThread().getStackTrace()[1].getMethodName());
		result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST
				.getValue(),url,sb);
		wifi = (WechatWifi) JSONObject.toBean(JSONObject.fromObject(result,
				WechatCommAPI.jsonFilter()),WechatWifi.class);
		if (wifi.getErrcode() != 0) {
			throw new WechatApiException(wifi.getErrcode() + "",
					wifi.getErrmsg());
		}
		return wifi;
	}

	// 清空wifi门店网络
	public WechatWifi deleteAllStoreWifi(int WifiId)
			throws WechatApiException, EchossApiException {
		WechatWifi wifi = null;
		String url = WechatConst.GET_EMSP_WIFI_URL.URL.getValue(
				Thread.currentThread().getStackTrace()[1].getMethodName());
		String result = "";
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		// Only the store id is sent, and no network name is given to pick a single network.
		sb.append(String.format("\"shop_id\":%s", WifiId));
		sb.append("}");
		result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST
				.getValue(),url,sb.toString());
		wifi = (WechatWifi) JSONObject.toBean(JSONObject.fromObject(result,
				WechatCommAPI.jsonFilter()),WechatWifi.class);
		if (wifi.getErrcode() != 0) {
			throw new WechatApiException(wifi.getErrcode() + "",
					wifi.getErrmsg());
		}
		return wifi;
	}

	// 为门店新增密码型ssid
	public WechatWifi addPwdTypeWifi(int WifiId,String ssid,String pwd)
			throws WechatApiException, EchossApiException {
		WechatWifi wifi = null;
		String url = WechatConst.GET_EMSP_WIFI_URL.URL.getValue(
				Thread.currentThread().getStackTrace()[1].getMethodName());
		String result = "";
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		// The trailing comma after shop_id is required because ssid and password follow it in the
		// same object.
		sb.append(String.format("\"shop_id\":%s,",WifiId));
		sb.append(String.format("\"ssid\":\"%s\",",escape(ssid)));
		sb.append(String.format("\"password\":\"%s\"",escape(pwd)));
		sb.append("}");
		result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST
				.getValue(),url,sb.toString());
		wifi = (WechatWifi) JSONObject.toBean(JSONObject.fromObject(result,
				WechatCommAPI.jsonFilter()),WechatWifi.class);
		if (wifi.getErrcode() != 0) {
			throw new WechatApiException(wifi.getErrcode() + "",
					wifi.getErrmsg());
		}
		return wifi;
	}

	// 查看设备所连接的门店网络
	public WechatWifi findWifiList(int WifiId,int pageindex,int pagesize)
			throws WechatApiException, EchossApiException {
		WechatWifi wifi = null;
		String result = "";
		String url = WechatConst.GET_EMSP_WIFI_URL.URL.getValue(
				Thread.currentThread().getStackTrace()[1].getMethodName());
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append(String.format("\"pageindex\":%s,",pageindex));
		sb.append(String.format("\"pagesize\":%s,",pagesize));
		// shop_id is appended last, after the paging fields; key order does not matter to the JSON
		// parser on the other side.
		sb.append(String.format("\"shop_id\":%s",WifiId));
		sb.append("}");
		result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST
				.getValue(),url,sb.toString());
		wifi = (WechatWifi) JSONObject.toBean(JSONObject.fromObject(result,
				WechatCommAPI.jsonFilter()),WechatWifi.class);
		if (wifi.getErrcode() != 0) {
			throw new WechatApiException(wifi.getErrcode() + "",
					wifi.getErrmsg());
		}
		return wifi;
	}

	// 删除已添加的ap设备
	public WechatWifi deleteWifi(String bssid)
			throws WechatApiException {
		WechatWifi wifi = null;
		String result = "";
		String url = WechatConst.GET_EMSP_WIFI_URL.URL.getValue(
				Thread.currentThread().getStackTrace()[1].getMethodName());
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		// The device is identified only by its bssid, which is sent as a quoted and escaped
		// string, so no store id is included.
		sb.append(String.format("\"bssid\":\"%s\"",escape(bssid)));
		sb.append("}");
		result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST
				.getValue(),url,sb.toString());
		wifi = (WechatWifi) JSONObject.toBean(JSONObject.fromObject(result,
				WechatCommAPI.jsonFilter()),WechatWifi.class);
		if (wifi.getErrcode() != 0) {
			throw new WechatApiException(wifi.getErrcode() + "",
					wifi.getErrmsg());
		}
		return wifi;
	}

	// 获取物料二维码
	public WechatWifi getWifiQrcode(int WifiId,String ssid,int img_id)
			throws WechatApiException, EchossApiException {
		WechatWifi wifi = null;
		String url = WechatConst.GET_EMSP_WIFI_URL.URL.getValue(
				Thread.currentThread().getStackTrace()[1].getMethodName());
		String result = "";
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append(String.format("\"shop_id\":%s,",WifiId));
		sb.append(String.format("\"ssid\":\"%s\",",escape(ssid)));
		// img_id is written unquoted, so it must stay an int; shop_id and ssid come first, each
		// followed by a comma.
		sb.append(String.format("\"img_id\":%s",img_id));
		sb.append("}");
		result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST
				.getValue(),url,sb.toString());
		wifi = (WechatWifi) JSONObject.toBean(JSONObject.fromObject(result,
				WechatCommAPI.jsonFilter()),WechatWifi.class);
		if (wifi.getErrcode() != 0) {
			throw new WechatApiException(wifi.getErrcode() + "",
					wifi.getErrmsg());
		}
		return wifi;
	}

	// 自定义店内Wi-Fi管理首页-页面信息
	private static WechatWifi setIndexPageAction(String sb) throws WechatApiException {
		WechatWifi wifi = null;
		String result = "";
		String url = WechatConst.GET_EMSP_WIFI_URL.URL.getValue(
				Thread.currentThread().getStackTrace()[1].getMethodName());
		result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST
				.getValue(),url,sb);
		wifi = (WechatWifi) JSONObject.toBean(JSONObject.fromObject(result,
				WechatCommAPI.jsonFilter()),WechatWifi.class);
		if (wifi.getErrcode() != 0) {
			throw new WechatApiException(wifi.getErrcode() + "",
					wifi.getErrmsg());
		}
		return wifi;
	}

	public WechatWifi setIndexPage(int WifiId,String url) 
			throws WechatApiException, EchossApiException {
		WechatWifi wifi = null;
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append(String.format("\"shop_id\":%s,",WifiId));
		// template_id is fixed at 1, and the page address goes in a nested struct object, for
		// example {"shop_id":7,"template_id":1,"struct":{"url":"..."}}. The two closing appends
		// that follow close struct and then the outer object, in that order.
		sb.append(String.format("\"template_id\":%s,",1));
		sb.append("\"struct\":{");
		sb.append(String.format("\"url\":\"%s\"",escape(url)));
		sb.append("}");
		sb.append("}");
		wifi= setIndexPageAction(sb.toString());
		return wifi;
	}

	// 获取自定义Wi-Fi门店首页
	public WechatWifi findIndexPage(int WifiId)
			throws WechatApiException, EchossApiException {
		WechatWifi wifi = null;
		String result = "";
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		// Only shop_id is sent; the body is built before the URL is looked up, which does not
		// affect the request.
		sb.append(String.format("\"shop_id\":%s",WifiId));
		sb.append("}");
		String url = WechatConst.GET_EMSP_WIFI_URL.URL.getValue(
				Thread.currentThread().getStackTrace()[1].getMethodName());
		result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST
				.getValue(),url,sb.toString());
		wifi = (WechatWifi) JSONObject.toBean(JSONObject.fromObject(result,
				WechatCommAPI.jsonFilter()),WechatWifi.class);
		if (wifi.getErrcode() != 0) {
			throw new WechatApiException(wifi.getErrcode() + "",
					wifi.getErrmsg());
		}
		return wifi;
	}

	// 设置微信顶部栏状态
	public WechatWifi setWechatTopTitle(int WifiId,int bar_type)
			throws WechatApiException, EchossApiException {
		WechatWifi wifi = null;
		String result = "";
		String url = WechatConst.GET_EMSP_WIFI_URL.URL.getValue(
				Thread.currentThread().getStackTrace()[1].getMethodName());
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append(String.format("\"shop_id\":%s,",WifiId));
		// bar_type is passed through as given and written unquoted; no range is checked here.
		sb.append(String.format("\"bar_type\":%s",bar_type));
		sb.append("}");
		result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST
				.getValue(),url,sb.toString());
		wifi = (WechatWifi) JSONObject.toBean(JSONObject.fromObject(result,
				WechatCommAPI.jsonFilter()),WechatWifi.class);
		if (wifi.getErrcode() != 0) {
			throw new WechatApiException(wifi.getErrcode() + "",
					wifi.getErrmsg());
		}
		return wifi;
	}

	// 设置连网成功页面
	public WechatWifi setWifiFinishPage(int WifiId,String finishpage_url)
			throws WechatApiException, EchossApiException {
		WechatWifi wifi = null;
		String result = "";
		String url = WechatConst.GET_EMSP_WIFI_URL.URL.getValue(
				Thread.currentThread().getStackTrace()[1].getMethodName());
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append(String.format("\"shop_id\":%s,",WifiId));
		// finishpage_url is escaped for quotes and backslashes only, then sent with shop_id.
		sb.append(String.format("\"finishpage_url\":\"%s\"",escape(finishpage_url)));
		sb.append("}");
		result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST
				.getValue(),url,sb.toString());
		System.out.println(result);
		wifi = (WechatWifi) JSONObject.toBean(JSONObject.fromObject(result,
				WechatCommAPI.jsonFilter()),WechatWifi.class);
		if (wifi.getErrcode() != 0) {
			throw new WechatApiException(wifi.getErrcode() + "",
					wifi.getErrmsg());
		}
		return wifi;
	}

	// 查询WiFi统计数据
	public WechatWifi findWifiStatisticsData(int WifiId,
			String begin_date, String end_date) throws WechatApiException, EchossApiException {
		WechatWifi wifi = null;
		String result = "";
		String url = WechatConst.GET_EMSP_WIFI_URL.URL.getValue(
				Thread.currentThread().getStackTrace()[1].getMethodName());
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		// The dates are sent as plain quoted strings exactly as given, and their format is not
		// checked here.
		sb.append(String.format("\"begin_date\":\"%s\",",escape(begin_date)));
		sb.append(String.format("\"end_date\":\"%s\",",escape(end_date)));
		sb.append(String.format("\"shop_id\":%s",WifiId));
		sb.append("}");
		result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST
				.getValue(),url,sb.toString());
		System.out.println(result);
		// The reply's data array is renamed to statisticsdata before binding, so it lands on that
		// property instead of the data field used by the other calls. The match is on the literal
		// text "data":[ with no whitespace, and String.replace renames every occurrence.
		result = result.indexOf("\"data\":[")!=-1?result.replace("\"data\":[", "\"statisticsdata\":["):result;
		wifi = (WechatWifi) JSONObject.toBean(JSONObject.fromObject(result,
				WechatCommAPI.jsonFilter()),WechatWifi.class);
		if (wifi.getErrcode() != 0) {
			throw new WechatApiException(wifi.getErrcode() + "",
					wifi.getErrmsg());
		}
		return wifi;
	}
	
	public static void main(String[] args) throws WechatApiException, EchossApiException {
		
	}
	
}
