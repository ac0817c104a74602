package com.norletro.api.constant;

/**
 * Constant groups for the EMSP endpoints. The three URL enums build their strings from CONN_URL
 * once; each API object adds its own key and the type in getValue.
 */
public class WechatConst {
    public static enum EMSP_KEY{
	KEY("key");
	private String key;
	
	public String getKey() {
	    return key;
	}
	/**
	 * This changes the single shared constant for the whole JVM. The URL enums do not read it:
	 * each API object passes the key it was built with to getValue.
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
	EMSP_WIFI("/wechat/EMSP_WECHAT_WIFI");
	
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
	 * Built once, ending in "key=", so that getValue(key, type) only has to append. For example, the
	 * result is EMSP_URL + "/wechat/EMSP_WECHAT_COUPON?key=" + key + "&type=" + type.
	 */
	URL(String.format("%s%s?key=", CONN_URL.EMSP_URL.getValue(),CONN_URL.EMSP_COUPON.getValue()));
	
	private String value;
	
	
	
	GET_EMSP_COUPON_URL(String value){
	    this.value=value;
	}
	// Appends the given key and type to the stored URL, which stays as it was built
	public String getValue(String key, String type) {
	    return String.format("%s%s&type=%s", value, key, type);
	}
    }
    public static enum GET_EMSP_STORE_URL{
	URL(String.format("%s%s?key=", CONN_URL.EMSP_URL.getValue(),CONN_URL.EMSP_STORE.getValue()));
	
	private String value;
	
	
	
	GET_EMSP_STORE_URL(String value){
	    this.value=value;
	}
	// Appends the given key and type to the stored URL, which stays as it was built
	public String getValue(String key, String type) {
	    return String.format("%s%s&type=%s", value, key, type);
	}
    }
    public static enum GET_EMSP_WIFI_URL{
	URL(String.format("%s%s?key=", CONN_URL.EMSP_URL.getValue(),CONN_URL.EMSP_WIFI.getValue()));
	
	private String value;
	
	
	
	GET_EMSP_WIFI_URL(String value){
	    this.value=value;
	}
	// Appends the given key and type to the stored URL, which stays as it was built
	public String getValue(String key, String type) {
	    return String.format("%s%s&type=%s", value, key, type);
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
