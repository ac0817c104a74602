/*
 * Holds the library's own error codes, each paired with a default message. The tests show ER999
 * raised for unreadable platform replies and ER201 raised when the wifi store lookup during branch
 * registration finds no record.
 */
package com.norletro.api.constant;

/**
 * 오류 코드 상수
 */
public class ExceptionConst {

	//플랫폼 오류
	public enum PLATFORM {
		ER999("ER-PLATFORM-999", "기타 오류");

		private String code;
		private String msg;

		PLATFORM(String code, String msg) {
			this.code = code;
			this.msg = msg;
		}

		public String getCode() {
			return this.code;
		}

		public String getMsg() {
			return this.msg;
		}
	}

	//Wechat 오류
	public enum WECHAT {
		ER201("ER-WECHAT-201", "Wechat WiFi 매장 조회 오류");

		private String code;
		private String msg;

		WECHAT(String code, String msg) {
			this.code = code;
			this.msg = msg;
		}

		public String getCode() {
			return this.code;
		}

		public String getMsg() {
			return this.msg;
		}
	}
}
