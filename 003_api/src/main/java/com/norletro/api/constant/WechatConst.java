/*
 * Holds fixed settings for calls to the EMSP WeChat bridge. A base address, a path for each
 * service and an access key are joined once, when each URL enum is first loaded, into a prefix
 * that ends in "type=". Callers then append a type value through getValue(String). Request
 * settings and country flags are kept as plain strings for callers to convert.
 */
package com.norletro.api.constant;

/**
 * 说明 微信常量
 *
 */
public class WechatConst {
	
	//微信连接路径
	public enum CONN_URL {
		EMSP_URL("http://emsp-bridge.example"),
		EMSP_COUPON("/wechat/EMSP_WECHAT_COUPON"),//优惠券
		EMSP_STORE("/wechat/EMSP_WECHAT_STORE"),//门店列表
		EMSP_WIFI("/wechat/EMSP_WECHAT_WIFI");//WIFI列表
		private String value;
		
		/**
		 * 说明 构造
		 * @param value 需要设置的值
		 */
		CONN_URL(String value) {
			this.value = value;
		}
		
		/**
		 * 说明 获取连接路径的值
		 * @return 返回内容
		 */
		public String getValue() {
			return this.value;
		}
	}
	
	//微信桥三方平台key
	public enum EMSP_KEY {
		KEY("YOUR_EMSP_KEY");
		private String key;
		
		EMSP_KEY(String key){
			this.key = key;
		}
		
		public String getKey() {
			return this.key;
		}
	}
	
	//获取EMSP优惠券URL
	public enum GET_EMSP_COUPON_URL {
		/**
		 * The prefix is the base address, then the coupon path, then "?key=" with the key and
		 * "&type=". Building it reads CONN_URL and EMSP_KEY, and touching them here makes Java
		 * initialize those enums first.
		 */
		URL(String.format("%s%s?key=%s&type=",
				CONN_URL.EMSP_URL.getValue(), 
				CONN_URL.EMSP_COUPON.getValue(), 
				EMSP_KEY.KEY.getKey()));
		
		private String value;
		
		GET_EMSP_COUPON_URL(String value) {
			this.value = value;
		}
		
		/**
		 *  优惠券连接URL
		 * @param type 优惠券类型
		 * @return 拼接后的URL
		 */
		public String getValue(String type) {
			// The type is appended as is, with no URL encoding, so it must already be query-safe.
			// A null type yields the text "null".
			return String.format("%s%s",this.value,type);
		}
	}
	
	//获取EMSP门店URL
	public enum GET_EMSP_STORE_URL {
		/**
		 * Built the same way as the coupon prefix, but with the store path.
		 */
		URL(String.format("%s%s?key=%s&type=",
				CONN_URL.EMSP_URL.getValue(), 
				CONN_URL.EMSP_STORE.getValue(), 
				EMSP_KEY.KEY.getKey()));
		
		private String value;
		
		GET_EMSP_STORE_URL(String value) {
			this.value = value;
		}
		
		/**
		 *  门店连接URL
		 * @param type 类型
		 * @return 拼接后的URL
		 */
		public String getValue(String type) {
			return String.format("%s%s",this.value,type);
		}
	}
	
	//获取EMSP WIFI URL
		public enum GET_EMSP_WIFI_URL {
			/**
			 * Same pattern as the coupon prefix, using the WIFI path.
			 */
			URL(String.format("%s%s?key=%s&type=",
					CONN_URL.EMSP_URL.getValue(), 
					CONN_URL.EMSP_WIFI.getValue(), 
					EMSP_KEY.KEY.getKey()));
			
			private String value;
			
			GET_EMSP_WIFI_URL(String value) {
				this.value = value;
			}
			
			/**
			 *  WIFI连接URL
			 * @param type 类型
			 * @return 拼接后的URL
			 */
			public String getValue(String type) {
				return String.format("%s%s",this.value,type);
			}
		}
		//获取请求参数
		public enum GET_REQUEST_METHOD {
			HTTP_POST("POST"),
			HTTP_GET("GET"),
			CHARSET_UTF_8("utf-8"),
			CONTENT_TYPE_TEXT_HTML("text/xml"),  
			CONTENT_TYPE_FORM_URL("application/x-www-form-urlencoded"),
			/**
			 * Both timeouts are strings, so callers must parse them before use.
			 */
			SEND_REQUEST_TIME_OUT("50000"),
			READ_TIME_OUT("50000");
			private String value;
			
			GET_REQUEST_METHOD(String value) {
				this.value = value;
			}
			
			/**
			 *  获取设置参数
			 * @return 参数值
			 */
			public String getValue() {
				return this.value;
			}
		}

		public enum WECHAT_COUNTRY {
			COUNTRY("韩国"),
			/**
			 * Holds the flag as the text "true", not as a boolean.
			 */
			IS_OVERSEA("true");

			private String value;

			WECHAT_COUNTRY(String value) {
				this.value = value;
			}
			public String getValue() {
				return this.value;
			}
		}
}
