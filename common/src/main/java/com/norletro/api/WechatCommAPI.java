package com.norletro.api;

import com.norletro.api.constant.WechatConst;
import com.norletro.api.exception.WechatApiException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.sf.json.JsonConfig;
import net.sf.json.util.PropertyFilter;

/**
 * 微信桥通信公共方法
 */
public class WechatCommAPI {

	/**
	 * 发送请求并返回响应内容
	 * @param method 请求方式
	 * @param url 请求地址
	 * @param body 请求 JSON 包, 为空时发送空包
	 * @return 响应内容
	 * @throws WechatApiException 连接失败
	 */
	public static String requestMethod(String method, String url, String body) throws WechatApiException {
		// The same charset encodes the request body and decodes the reply.
		String charset = WechatConst.GET_REQUEST_METHOD.CHARSET_UTF_8.getValue();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			// The timeouts are stored as strings and parsed here. A non-numeric value throws
			// NumberFormatException, which the IOException catch below does not cover.
			conn.setConnectTimeout(Integer.parseInt(WechatConst.GET_REQUEST_METHOD.SEND_REQUEST_TIME_OUT.getValue()));
			conn.setReadTimeout(Integer.parseInt(WechatConst.GET_REQUEST_METHOD.READ_TIME_OUT.getValue()));
			conn.setRequestProperty("Content-Type", WechatConst.GET_REQUEST_METHOD.CONTENT_TYPE_TEXT_HTML.getValue() + ";charset=" + charset);
			// Output must be enabled before getOutputStream. A body is always written, with a null
			// body sent as zero bytes.
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			try {
				out.write((body == null ? "" : body).getBytes(charset));
			} finally {
				out.close();
			}
			// HttpURLConnection throws IOException here for HTTP error statuses, so those also end
			// up as code -1.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			try {
				byte[] buff = new byte[4096];
				for (int n; (n = in.read(buff)) != -1;) {
					reply.write(buff, 0, n);
				}
			} finally {
				in.close();
			}
			// The bytes are decoded only once all reads finish, so a multi-byte character split
			// across two 4096-byte reads is not corrupted.
			return reply.toString(charset);
		} catch (IOException e) {
			throw new WechatApiException("-1", e.toString());
		}
	}

	/**
	 * 过滤值为 null 的字段, 请求和响应都使用
	 * @return JsonConfig
	 */
	public static JsonConfig jsonFilter() {
		JsonConfig config = new JsonConfig();
		config.setJsonPropertyFilter(new PropertyFilter() {
			public boolean apply(Object source, String name, Object value) {
				// Returning true drops the property, so a null field produces no key at all rather
				// than a null value.
				return value == null;
			}
		});
		return config;
	}
}
