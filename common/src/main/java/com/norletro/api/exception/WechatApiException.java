/*
 * Checked exception that keeps the WeChat error code as a string next to its message, so callers
 * can branch on it.
 */
package com.norletro.api.exception;

import com.norletro.api.constant.ExceptionConst;

/**
 * 微信接口错误, code 为微信的 errcode
 */
public class WechatApiException extends Exception {

	private String code;

	public WechatApiException(String code, String message) {
		super(message);
		this.code = code;
	}

	/**
	 * Takes both the code and the message from a predefined WeChat error entry.
	 */
	public WechatApiException(ExceptionConst.WECHAT error) {
		this(error.getCode(), error.getMsg());
	}

	public String getCode() {
		return code;
	}
}
