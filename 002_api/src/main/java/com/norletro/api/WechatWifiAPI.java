/*
 * Wraps a remote Wi-Fi management HTTP service. Each public method writes its arguments into a
 * hand-built JSON string, posts it, maps the JSON reply onto a WechatWifi bean, and throws
 * WechatApiException when the reply's errcode is not 0. The URL comes from
 * WechatConst.GET_EMSP_WIFI_URL.URL.getValue with the instance key and the running method's name,
 * read from the stack trace, so a method's name selects its endpoint and renaming one changes the
 * URL it calls. String values pass through jsonEscape before going between quotes, while int
 * values are written bare. The two public updateWifiInfo overloads and setIndexPage only build the
 * body and hand it to a private method that sends the request and checks the error code.
 */
package com.norletro.api;

import com.norletro.api.constant.WechatConst;
import com.norletro.api.exception.EchossApiException;
import com.norletro.api.exception.WechatApiException;
import com.norletro.api.model.wechat.WechatWifi;
import com.norletro.api.model.wechat.WechatWifiData;
import com.norletro.api.model.wechat.WechatWifiDataRecords;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The key is the only state and is only set in the constructor, so the methods can be called in
 * any order and each call stands alone.
 */
public class WechatWifiAPI {  
	
	private static final Log log = LogFactory.getLog(WechatWifiAPI.class); 
	 
	/** The EMSP key of this object, sent in the URL of each of its calls. */
	private String key;
	 
	public WechatWifiAPI( String key  ) {	  
		this.key = key;
	}
	
	/**
	 * 转义 JSON 字符串值中的反斜杠和双引号
	 * @param value
	 * @return
	 */
	private static String jsonEscape( String value ) {
		// A null value comes back as null. Callers then pass it to String.format's %s, which
		// writes the text null, so the field is sent as the string "null" rather than as a JSON
		// null.
		if( value == null )
			return value;
		// Backslashes must be doubled before quotes are escaped. In the other order, the backslash
		// added before each quote would itself be doubled. Example: a"b\c becomes a\"b\\c.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}
	
	/**
	 * 获取门店列表
	 * @param pageIndex 页码
	 * @param pageSize 每页个数
	 * @return WechatWifi
	 * @throws WechatApiException
	 */
	public WechatWifi findWifiStoreList( final int pageIndex, final int pageSize ) throws WechatApiException {    
		WechatWifi wifi = null;  
		String result ="";		     
		// Index 1 of the stack trace is read as the running method, so this URL is keyed by
		// findWifiStoreList. The same idiom in every method ties its endpoint to its own name.
		String url =  WechatConst.GET_EMSP_WIFI_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());  
		StringBuilder sb = new  StringBuilder();  
	    sb.append("{"); 
	    // %s on an int writes its decimal form, so pageIndex 1 and pageSize 10 give
	    // {"pageindex":1,"pagesize":10}. No range check is made on either value.
	    sb.append(String.format("\"pageindex\":%s,",  pageIndex));
	    sb.append(String.format("\"pagesize\":%s",     pageSize ));
	    sb.append("}"); 
	    // The reply string is parsed as-is and must be a JSON object for the parse below to
	    // produce a bean.
	    result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url,   sb.toString() );	 
		// json-lib's toBean uses this class map to build typed nested beans: "data" becomes a
		// WechatWifiData, and each element of a "records" array becomes a WechatWifiDataRecords.
		// Only this method supplies such a map. The cast on records.get(0) in main depends on it.
		Map<String, Class> map = new HashMap<String, Class>();
		map.put("data", WechatWifiData.class);
		map.put("records", WechatWifiDataRecords.class);
		wifi = (WechatWifi)JSONObject.toBean(JSONObject.fromObject(result, WechatCommAPI.jsonFilter()), WechatWifi.class,map);
		// Any nonzero errcode, negative ones included, raises WechatApiException carrying the code
		// as a string and errmsg. Only a reply with errcode 0 is returned, and every request
		// method repeats this check.
		if( wifi.getErrcode() != 0 ) 
				throw new WechatApiException(String.valueOf(wifi.getErrcode())  , wifi.getErrmsg() ); 
	    return wifi;	
	}		
	
	/**
	 * 获取门店 WIFI 信息
	 * @param wifiId
	 * @return
	 * @throws EchossApiException
	 * @throws WechatApiException
	 */
	public WechatWifi findStoreWifiInfo( int wifiId )   throws EchossApiException, WechatApiException {    
		WechatWifi wifi = null;
		String url =  WechatConst.GET_EMSP_WIFI_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		String result =""; 
		StringBuilder sb = new  StringBuilder(); 
	    sb.append("{"); 
	    // The wifiId argument is sent under the key shop_id as a bare number, e.g. 5 gives
	    // {"shop_id":5}.
	    sb.append(String.format("\"shop_id\":%s",wifiId));
	    sb.append("}");
	    result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url,   sb.toString() );	
        
	    wifi = (WechatWifi)JSONObject.toBean(JSONObject.fromObject(result, WechatCommAPI.jsonFilter()), WechatWifi.class); 
		if( wifi.getErrcode() != 0 ) 
				throw new WechatApiException(String.valueOf(wifi.getErrcode())  , wifi.getErrmsg() ); 
	     
		return wifi;		
	} 
  /**
   *  更新无线网络信息
   * @param WifiId
   * @param old_ssid
   * @param ssid
   * @param password
   * @return
   * @throws WechatApiException
   * @throws EchossApiException
   */
   public WechatWifi   updateWifiInfo( int WifiId, String old_ssid, String ssid, String password ) throws WechatApiException, EchossApiException{
		WechatWifi wifi = null;
		StringBuilder sb = new  StringBuilder();
	    sb.append("{"); 
	    // Fields are written in a fixed order, with a comma after each one except the last. Adding
	    // or removing a field means moving that comma too, or the body stops being valid JSON.
	    sb.append(String.format("\"shop_id\":%s,",WifiId));  
	    sb.append(String.format("\"old_ssid\":\"%s\",",jsonEscape(old_ssid)));  
	    sb.append(String.format("\"ssid\":\"%s\",",jsonEscape(ssid)));  
	    sb.append(String.format("\"password\":\"%s\"",jsonEscape(password)));  
	    sb.append("}");
	    // Java picks the private single-String overload here because the argument is a String.
	    // That overload posts the body and checks errcode.
	    wifi =  updateWifiInfo( sb.toString() );
	    return wifi;
		 
	}
   /**
    *  更新无线网络信息 portal 类型
    * @param WifiId
    * @param old_ssid
    * @param ssid
    * @return
    * @throws WechatApiException
    * @throws EchossApiException
    */
	public WechatWifi   updateWifiInfo( int WifiId, String old_ssid, String ssid   ) throws WechatApiException, EchossApiException{
		WechatWifi wifi = null;
		StringBuilder sb = new  StringBuilder();
	    sb.append("{"); 
	    sb.append(String.format("\"shop_id\":%s,",WifiId));  
	    sb.append(String.format("\"old_ssid\":\"%s\",",jsonEscape(old_ssid)));  
	    sb.append(String.format("\"ssid\":\"%s\"",jsonEscape(ssid)));  
	    sb.append("}");
	    wifi =  updateWifiInfo( sb.toString() );
	    return wifi;
	}
	/**
	 * 更新无线网络信息 
	 * @param sb
	 * @return
	 * @throws WechatApiException
	 */
	private WechatWifi   updateWifiInfo(  String sb  ) throws WechatApiException{
		WechatWifi wifi = null;
		String result ="";   
		// The running method here is this private overload, so both public updateWifiInfo
		// overloads reach the endpoint named updateWifiInfo.
		String url = WechatConst.GET_EMSP_WIFI_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());		    
	    result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url,   sb );	 	    
	    wifi = (WechatWifi)JSONObject.toBean(JSONObject.fromObject(result, WechatCommAPI.jsonFilter()), WechatWifi.class); 
		if( wifi.getErrcode() != 0 ) 
				throw new WechatApiException(String.valueOf(wifi.getErrcode())  , wifi.getErrmsg() ); 
		 
		return wifi;	
	}
	 /**
	  * 清空门店所有 WiFi
	  * @param WifiId
	  * @return
	  * @throws WechatApiException
	  * @throws EchossApiException
	  */
	public WechatWifi deleteAllStoreWifi( int WifiId ) throws WechatApiException, EchossApiException{
		WechatWifi wifi = null;
		String url =  WechatConst.GET_EMSP_WIFI_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		String result =""; 
		StringBuilder sb = new  StringBuilder(); 
	    sb.append("{"); 
	    // The body has the same shape as in findStoreWifiInfo, so only the method name, and
	    // through it the endpoint, tells the two calls apart.
	    sb.append(String.format("\"shop_id\":%s",WifiId));
	    sb.append("}");
	    result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url,   sb.toString() );	
        
	    wifi = (WechatWifi)JSONObject.toBean(JSONObject.fromObject(result, WechatCommAPI.jsonFilter()), WechatWifi.class); 
		if( wifi.getErrcode() != 0 ) 
				throw new WechatApiException(String.valueOf(wifi.getErrcode())  , wifi.getErrmsg() ); 
		 
		return wifi;
		
	} 
	/**
	 * 添加密码型
	 * @param WifiId
	 * @param ssid
	 * @param pwd
	 * @return
	 * @throws WechatApiException
	 * @throws EchossApiException
	 */
	public WechatWifi addPwdTypeWifi( int WifiId, String ssid, String pwd) throws WechatApiException, EchossApiException{
		WechatWifi wifi = null;
		String url =  WechatConst.GET_EMSP_WIFI_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		String result =""; 
		StringBuilder sb = new  StringBuilder(); 
	    sb.append("{"); 
	    sb.append(String.format("\"shop_id\":%s,",WifiId)); 
	    sb.append(String.format("\"ssid\":\"%s\",",jsonEscape(ssid)));  
	    // The password is escaped like ssid, so quotes or backslashes in it don't break the body.
	    sb.append(String.format("\"password\":\"%s\"",jsonEscape(pwd)));  
	    sb.append("}");
	    result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url,   sb.toString() );	
        
	    wifi = (WechatWifi)JSONObject.toBean(JSONObject.fromObject(result, WechatCommAPI.jsonFilter()), WechatWifi.class); 
		if( wifi.getErrcode() != 0 ) 
				throw new WechatApiException(String.valueOf(wifi.getErrcode())  , wifi.getErrmsg() ); 
		 
		return wifi;
		 
	}
	/**
	 * 查看门店WiFi
	 * @param WifiId
	 * @param pageindex
	 * @param pagesize
	 * @return
	 * @throws WechatApiException
	 * @throws EchossApiException
	 */
	public WechatWifi   findWifiList( int WifiId, int pageindex, int pagesize ) throws WechatApiException, EchossApiException{
		WechatWifi wifi = null;
		String result ="";   
		String url = WechatConst.GET_EMSP_WIFI_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		StringBuilder sb = new  StringBuilder();
	    sb.append("{");
	    // Field order here is pageindex, pagesize, then shop_id. Only the last field has no
	    // trailing comma.
	    sb.append(String.format("\"pageindex\":%s,",pageindex)); 
	    sb.append(String.format("\"pagesize\":%s,",pagesize)); 
	    sb.append(String.format("\"shop_id\":%s",WifiId)); 
	    sb.append("}");
	    result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url,   sb.toString() );	 	    
	    wifi = (WechatWifi)JSONObject.toBean(JSONObject.fromObject(result, WechatCommAPI.jsonFilter()), WechatWifi.class); 
		if( wifi.getErrcode() != 0 ) 
				throw new WechatApiException(String.valueOf(wifi.getErrcode())  , wifi.getErrmsg() ); 
		return wifi;	  
	 
	}
	/**
	 * 删除 WIFI
	 * @param bssid WIFI BSSID
	 * @return WechatWifi
	 * @throws WechatApiException
	 */
	public WechatWifi deleteWifi( String bssid ) throws WechatApiException {    
		WechatWifi wifi = null;
		String result ="";   
		String url = WechatConst.GET_EMSP_WIFI_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		StringBuilder sb = new  StringBuilder();
	    sb.append("{"); 
	    // bssid is the only field and the only string argument. A null bssid is sent as the text
	    // null.
	    sb.append(String.format("\"bssid\":\"%s\"",  jsonEscape(bssid)));
	    sb.append("}");    
	    result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url,   sb.toString() );	
	    wifi = (WechatWifi)JSONObject.toBean(JSONObject.fromObject(result, WechatCommAPI.jsonFilter()), WechatWifi.class); 
		if( wifi.getErrcode() != 0 ) 
				throw new WechatApiException(String.valueOf(wifi.getErrcode())  , wifi.getErrmsg() ); 
		
		return wifi;	
	}
	/**
	 * 创建门店推荐二维码
	 * @param WifiId
	 * @param ssid
	 * @param img_id
	 * @return
	 * @throws WechatApiException
	 * @throws EchossApiException
	 */
	public WechatWifi getWifiQrcode( int WifiId, String ssid, int img_id ) throws WechatApiException, EchossApiException{
		WechatWifi wifi = null;
		String url =  WechatConst.GET_EMSP_WIFI_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		String result =""; 
		StringBuilder sb = new  StringBuilder(); 
	    sb.append("{"); 
	    sb.append(String.format("\"shop_id\":%s,",WifiId)); 
	    sb.append(String.format("\"ssid\":\"%s\",",jsonEscape(ssid)));  
	    // img_id is an int and goes unquoted, unlike ssid before it.
	    sb.append(String.format("\"img_id\":%s",img_id));  
	    sb.append("}");
	    result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url,   sb.toString() );	  
	    wifi = (WechatWifi)JSONObject.toBean(JSONObject.fromObject(result, WechatCommAPI.jsonFilter()), WechatWifi.class); 
		if( wifi.getErrcode() != 0 ) 
				throw new WechatApiException(String.valueOf(wifi.getErrcode())  , wifi.getErrmsg() ); 
		 
		return wifi;
		 
	}
	/**
	 * 发布WiFi微信首页
	 * @param sb
	 * @return
	 * @throws WechatApiException
	 */
	private WechatWifi setIndexPageAction( String sb ) throws WechatApiException{
		WechatWifi wifi = null;
		String result =""; 
		// The name read here is setIndexPageAction, not setIndexPage, so the URL is built for that
		// name.
		String url =  WechatConst.GET_EMSP_WIFI_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());		     
	    result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url,   sb );	 
	    wifi = (WechatWifi)JSONObject.toBean(JSONObject.fromObject(result, WechatCommAPI.jsonFilter()), WechatWifi.class); 
		if( wifi.getErrcode() != 0 ) 
				throw new WechatApiException(String.valueOf(wifi.getErrcode())  , wifi.getErrmsg() ); 
		
		return wifi;		
		 
	}
	/**
	 * 发布WiFi微信首页(url 型)
	 * @param WifiId
	 * @param url
	 * @return
	 * @throws WechatApiException
	 * @throws EchossApiException
	 */
	public WechatWifi setIndexPage( int WifiId, String url  ) throws WechatApiException, EchossApiException{
		WechatWifi wifi = null;
		StringBuilder sb = new  StringBuilder(); 
	    sb.append("{"); 
	    sb.append(String.format("\"shop_id\":%s,",WifiId)); 
	    // template_id is fixed at 1 for every call of this method, and %s writes it as the literal
	    // 1.
	    sb.append(String.format("\"template_id\":%s,",1));  // url 型跳转
	    // struct opens a nested object. The two closing braces below end struct first and then the
	    // outer body, giving {"shop_id":5,"template_id":1,"struct":{"url":"..."}}.
	    sb.append("\"struct\":{");
	    sb.append(String.format("\"url\":\"%s\"",jsonEscape(url))); 
	    sb.append("}");
	    sb.append("}"); 
	    wifi = setIndexPageAction( sb.toString() );
		return wifi;
		 
	}
  
	/**
	 * 查询主页
	 * @param WifiId
	 * @return
	 * @throws WechatApiException
	 * @throws EchossApiException
	 */
	public WechatWifi  findIndexPage(int WifiId) throws WechatApiException, EchossApiException{
		WechatWifi wifi = null;
		String result =""; 
		StringBuilder sb = new  StringBuilder(); 
	    sb.append("{"); 
	    sb.append(String.format("\"shop_id\":%s",WifiId)); 
	    sb.append("}"); 
		// The URL is built after the body here, but the two steps don't depend on each other, so
		// their order doesn't matter.
		String url =  WechatConst.GET_EMSP_WIFI_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());		     
	    result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url,   sb.toString() );   
	    wifi = (WechatWifi)JSONObject.toBean(JSONObject.fromObject(result, WechatCommAPI.jsonFilter()), WechatWifi.class); 
		if( wifi.getErrcode() != 0 ) 
				throw new WechatApiException(String.valueOf(wifi.getErrcode())  , wifi.getErrmsg() ); 
	    
		return wifi;
	}
	
   /**
    * 设置公众号 TOP 标题
    * @param WifiId
    * @param bar_type
    * @return
    * @throws WechatApiException
    * @throws EchossApiException
    */
	public WechatWifi  setWechatTopTitle(int WifiId, int bar_type) throws WechatApiException, EchossApiException{
		WechatWifi wifi = null;
		String result =""; 
		String url =  WechatConst.GET_EMSP_WIFI_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());		     
		StringBuilder sb = new  StringBuilder(); 
	    sb.append("{"); 
	    sb.append(String.format("\"shop_id\":%s,",WifiId)); 
	    // bar_type is sent exactly as given, with no check of its range.
	    sb.append(String.format("\"bar_type\":%s",bar_type)); 
	    sb.append("}"); 
	    result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url,   sb.toString() );  
	    wifi = (WechatWifi)JSONObject.toBean(JSONObject.fromObject(result, WechatCommAPI.jsonFilter()), WechatWifi.class); 
		if( wifi.getErrcode() != 0 ) 
				throw new WechatApiException(String.valueOf(wifi.getErrcode())  , wifi.getErrmsg() ); 
	     
		return wifi;
		 
	}
	
	 /**
	  * 设置完成页面 url
	  * @param WifiId
	  * @param finishpage_url
	  * @return
	  * @throws WechatApiException
	  * @throws EchossApiException
	  */
	public WechatWifi setWifiFinishPage( int WifiId, String finishpage_url ) throws WechatApiException, EchossApiException{
		WechatWifi wifi = null;
		String result =""; 
		String url =  WechatConst.GET_EMSP_WIFI_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());		     
		StringBuilder sb = new  StringBuilder(); 
	    sb.append("{"); 
	    sb.append(String.format("\"shop_id\":%s,",WifiId)); 
	    // finishpage_url is escaped, so a quote inside the URL can't end the JSON string early.
	    sb.append(String.format("\"finishpage_url\":\"%s\"",jsonEscape(finishpage_url))); 
	    sb.append("}"); 
	    result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url,   sb.toString() );  
	    wifi = (WechatWifi)JSONObject.toBean(JSONObject.fromObject(result, WechatCommAPI.jsonFilter()), WechatWifi.class); 
		if( wifi.getErrcode() != 0 ) 
				throw new WechatApiException(String.valueOf(wifi.getErrcode())  , wifi.getErrmsg() ); 
	 
		return wifi;
	}
	 
	 
	/**
	 * 获取各门店Wi-Fi认证方式及对应设备数统计数据
	 * @param WifiId
	 * @param begin_date 	开始日期 (yyyy-MM-dd)
	 * @param end_date	结束日期 (yyyy-MM-dd)
	 * @return
	 * @throws WechatApiException
	 * @throws EchossApiException
	 */
	public WechatWifi findWifiStatisticsData( int WifiId, String begin_date , String end_date  ) throws WechatApiException, EchossApiException {  
		WechatWifi wifi = null;  
		String result ="";  		 
		String url =  WechatConst.GET_EMSP_WIFI_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName()); 
		StringBuilder sb = new  StringBuilder();
	    sb.append("{"); 
	    // Dates go between quotes exactly as given. The yyyy-MM-dd form from the Javadoc is not
	    // checked here, so a wrong format only shows up in the service's reply.
	    sb.append(String.format("\"begin_date\":\"%s\",",jsonEscape(begin_date)));
	    sb.append(String.format("\"end_date\":\"%s\",",jsonEscape(end_date)));
	    sb.append(String.format("\"shop_id\":%s",WifiId));
	    sb.append("}"); 
	    
	    result = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url,   sb.toString() );
	    // 统计数组改名为 statisticsdata, 以免与 data 字段冲突
	    result = result.indexOf("\"data\":[")!=-1 ? result.replace("\"data\":[", "\"statisticsdata\":[") :  result ;
	    wifi = (WechatWifi)JSONObject.toBean(JSONObject.fromObject(result, WechatCommAPI.jsonFilter()), WechatWifi.class); 
		if( wifi.getErrcode() != 0 ) 
				throw new WechatApiException(String.valueOf(wifi.getErrcode())  , wifi.getErrmsg() ); 
	     
		 
		return wifi;		
	}
	
	 
	/**
	 * Makes live calls with a fixed key. It lists the first page of stores, prints the first
	 * record's poi_id, and then asks for statistics over a date range that ends two days ago.
	 */
	public static void main(String[] args) throws WechatApiException, EchossApiException {  
		WechatWifiAPI api = new WechatWifiAPI("001");// 门店管理 
		// get(0) throws IndexOutOfBoundsException if the first page has no records. The cast works
		// only because findWifiStoreList passes its class map.
		WechatWifiDataRecords records = (WechatWifiDataRecords) api.findWifiStoreList(1, 10).getData().getRecords().get(0);
		System.out.println(records.getPoi_id()); 
       
      /***统计**/  
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
      // The calendar starts at the current time. Both dates below are derived from it by moving
      // it, so the order of the add calls matters.
      Calendar cal = Calendar.getInstance();
      // This first value is replaced below before it is read.
      java.sql.Timestamp end_date = new java.sql.Timestamp(cal.getTimeInMillis());
      // Stepping back 30 days from now gives the start of the range.
      cal.add(Calendar.DATE, -30);  
      // DateFormat.format accepts the long millis boxed as a Number and formats it as that
      // instant's yyyy-MM-dd date.
      String start_date = dateFormat.format( cal.getTimeInMillis() );
 
       // 30-2 is 28. This moves the calendar from the start date forward to two days before now,
       // so the range spans 28 days.
       cal.add(Calendar.DATE, 30-2);
       // Prints the end instant as whole seconds since the epoch, dropping the milliseconds
       // through integer division.
       System.out.println( cal.getTimeInMillis()/1000 );
       
      // end_date now holds the instant two days before the current time.
      end_date =  new java.sql.Timestamp( cal.getTimeInMillis() );
      String end_date_str = dateFormat.format( end_date.getTime() ); 
       
      System.out.println( start_date + ":" + end_date_str);
      // -1 goes out as "shop_id":-1. The returned bean is discarded, so the call's only visible
      // effect is an exception on a nonzero errcode.
      api.findWifiStatisticsData( -1, start_date, end_date_str);
       
	}
	
	 
}
