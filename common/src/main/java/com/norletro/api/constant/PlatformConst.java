/*
 * Collects the platform endpoints, each as a path plus an HTTP method. getUrl prefixes the path
 * with the development or the production base, chosen by a flag. Register and modify share a path
 * and differ only in method, for example POST and PUT on /branch. The file also holds the server
 * keys and client credentials used for platform access.
 */
package com.norletro.api.constant;

/**
 * 플랫폼 연동 상수
 */
public class PlatformConst {

	private static final String DEV_URL = "http://dev.platform.example/api";
	private static final String REAL_URL = "http://platform.example/api";

	//플랫폼 연동 URL 과 요청 방식
	public enum CONN_URL {
		SEL_BRAND("/brand/select", "POST"),
		REG_BRAND("/brand", "POST"),
		MOD_BRAND("/brand", "PUT"),
		SEL_BRANCH("/branch/select", "POST"),
		REG_BRANCH("/branch", "POST"),
		MOD_BRANCH("/branch", "PUT"),
		SEL_STAMP("/stamp/select", "POST"),
		REG_BRANCH_STAMPS("/branch/stamps", "POST"),
		DEL_BRANCH_STAMPS("/branch/stamps", "DELETE"),
		SEL_BRANCH_COUPONS("/branch/coupons/select", "POST"),
		REG_BRANCH_COUPONS("/branch/coupons", "POST"),
		MOD_BRANCH_COUPONS("/branch/coupons", "PUT"),
		DEL_BRANCH_COUPONS("/branch/coupons", "DELETE");

		private String path;
		private String method;

		CONN_URL(String path, String method) {
			this.path = path;
			this.method = method;
		}

		/**
		 * @param isTest true 이면 개발 서버, false 이면 운영 서버
		 */
		public String getUrl(boolean isTest) {
			// For example, SEL_BRAND with true yields the development base plus "/brand/select".
			// Since both bases end in "/api", the request path becomes /api/brand/select, as the
			// platform tests expect.
			return (isTest ? DEV_URL : REAL_URL) + this.path;
		}

		/**
		 * Callers must send with this method, because several constants share a path, such as POST
		 * for registering and DELETE for removing branch stamps.
		 */
		public String getMethod() {
			return this.method;
		}
	}

	//플랫폼 서버 인증 key
	public enum AUTH_SERVER_KEY {
		DEV("YOUR_DEV_SERVER_KEY"),
		REAL("YOUR_REAL_SERVER_KEY");

		private String key;

		AUTH_SERVER_KEY(String key) {
			this.key = key;
		}

		public String getKey() {
			return this.key;
		}
	}

	//플랫폼 Basic 인증 client 정보
	public enum AUTH_CLIENT_INFO {
		ID("YOUR_CLIENT_ID"),
		SECRET("YOUR_CLIENT_SECRET");

		private String value;

		AUTH_CLIENT_INFO(String value) {
			this.value = value;
		}

		public String getValue() {
			return this.value;
		}
	}
}
