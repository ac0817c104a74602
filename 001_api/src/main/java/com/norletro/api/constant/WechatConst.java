package com.norletro.api.constant;

import org.apache.commons.lang.StringUtils;

/**
 * Constant groups for the EMSP endpoints. The five URL enums build their strings from CONN_URL
 * and EMSP_KEY once, when each of them is first initialised.
 */
public class WechatConst {
    public static enum EMSP_KEY{
	KEY("key");
	private String key;
	
	public String getKey() {
	    return key;
	}
	/**
	 * This changes the single shared constant for the whole JVM. URLs that were already built keep
	 * the key they read at initialisation.
	 */
	public void setKey(String key) {
	    this.key = key;
	}
	EMSP_KEY(String key){
	    this.key=key;
	}
    }
    public static enum CONN_URL{
	EMSP_URL("http://emsp.example/emsp"),
	EMSP_COUPON("/wechat/EMSP_WECHAT_COUPON"),
	EMSP_STORE("/wechat/EMSP_WECHAT_STORE"),
	EMSP_WIFI("/wechat/EMSP_WECHAT_WIFI"),
	EMSP_MENU("/wechat/EMSP_WECHAT_MENU"),
	EMSP_DATA("/wechat/EMSP_WECHAT_DATA");
	
	private String value;
	
	public String getValue() {
	    return value;
	}
	
	CONN_URL(String value){
	    this.value=value;
	}
    }
    
    public static enum GET_EMSP_COUPON_URL{
	/**
	 * Built once, ending in "type=", so that getValue(type) only has to append. For example, the
	 * result is EMSP_URL + "/wechat/EMSP_WECHAT_COUPON?key=" + key + "&type=".
	 */
	URL(String.format("%s%s?key=%s&type=", CONN_URL.EMSP_URL.getValue(),CONN_URL.EMSP_COUPON.getValue(),EMSP_KEY.KEY.getKey()));
	
	private String value;
	
	
	
	GET_EMSP_COUPON_URL(String value){
	    this.value=value;
	}
	// Replaces whatever follows "type=" in the stored URL with the given type
	public String getValue(String type) {
	    // Cuts at the first "type=". The base parts contain none, so the cut always lands in the
	    // query string.
	    value = StringUtils.substring(value, 0, value.indexOf("type="))+"type=";
	    value = String.format("%s%s", value,type);
	    return value;
	}
    }
    public static enum GET_EMSP_STORE_URL{
	URL(String.format("%s%s?key=%s&type=", CONN_URL.EMSP_URL.getValue(),CONN_URL.EMSP_STORE.getValue(),EMSP_KEY.KEY.getKey()));
	
	private String value;
	
	
	
	GET_EMSP_STORE_URL(String value){
	    this.value=value;
	}
	// Replaces whatever follows "type=" in the stored URL with the given type
	public String getValue(String type) {
	    value = StringUtils.substring(value, 0, value.indexOf("type="))+"type=";
	    value = String.format("%s%s", value,type);
	    return value;
	}
    }
    public static enum GET_EMSP_WIFI_URL{
	URL(String.format("%s%s?key=%s&type=", CONN_URL.EMSP_URL.getValue(),CONN_URL.EMSP_WIFI.getValue(),EMSP_KEY.KEY.getKey()));
	
	private String value;
	
	
	
	GET_EMSP_WIFI_URL(String value){
	    this.value=value;
	}
	// Replaces whatever follows "type=" in the stored URL with the given type
	public String getValue(String type) {
	    value = StringUtils.substring(value, 0, value.indexOf("type="))+"type=";
	    value = String.format("%s%s", value,type);
	    return value;
	}
    }
    public static enum GET_EMSP_MENU_URL{
	URL(String.format("%s%s?key=%s&type=", CONN_URL.EMSP_URL.getValue(),CONN_URL.EMSP_MENU.getValue(),EMSP_KEY.KEY.getKey()));
	
	private String value;
	
	
	
	GET_EMSP_MENU_URL(String value){
	    this.value=value;
	}
	// Replaces whatever follows "type=" in the stored URL with the given type
	public String getValue(String type) {
	    value = StringUtils.substring(value, 0, value.indexOf("type="))+"type=";
	    value = String.format("%s%s", value,type);
	    return value;
	}
    }
    public static enum GET_EMSP_DATA_URL{
	URL(String.format("%s%s?key=%s&type=", CONN_URL.EMSP_URL.getValue(),CONN_URL.EMSP_DATA.getValue(),EMSP_KEY.KEY.getKey()));
	
	private String value;
	
	
	
	GET_EMSP_DATA_URL(String value){
	    this.value=value;
	}
	// Replaces whatever follows "type=" in the stored URL with the given type
	public String getValue(String type) {
	    value = StringUtils.substring(value, 0, value.indexOf("type="))+"type=";
	    value = String.format("%s%s", value,type);
	    return value;
	}
    }
    public static enum WECHAT_COUNTRY{
	COUNTRY("韩国"),
	IS_OVERSEA("true");
	
	private String value;
	
	public String getValue() {
	    return value;
	}
	WECHAT_COUNTRY(String value){
	    this.value=value;
	}
    }
    public static enum GET_REQUEST_METHOD {
	HTTP_POST("POST"),
	HTTP_GET("GET"),
	CHARSET_UTF_8("utf-8"),
	/**
	 * The value sent is "text/xml". Go by getValue(), not by the constant name.
	 */
	CONTENT_TYPE_TEXT_HTML("text/xml"),
	CONTENT_TYPE_FORM_URL("application/x-www-form-urlencoded"),
	/**
	 * The timeouts are strings and must be parsed to numbers before use.
	 */
	SEND_REQUEST_TIME_OUT("50000"),
	READ_TIME_OUT("50000");
	
	
	
	GET_REQUEST_METHOD(String value){
	    this.value=value;
	}
	
	private String value;

	public String getValue() {
	    return value;
	}
    }
}
