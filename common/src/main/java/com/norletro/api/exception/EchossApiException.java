/*
 * Checked exception that carries the platform's result code next to its message, so callers can
 * branch on the code.
 */
package com.norletro.api.exception;

import com.norletro.api.constant.ExceptionConst;

/**
 * 플랫폼 연동 오류, code 는 플랫폼의 resCd
 */
public class EchossApiException extends Exception {

	private String code;

	public EchossApiException(String code, String message) {
		super(message);
		this.code = code;
	}

	/**
	 * Takes both the code and the message from a predefined platform error entry.
	 */
	public EchossApiException(ExceptionConst.PLATFORM error) {
		this(error.getCode(), error.getMsg());
	}

	public String getCode() {
		return code;
	}
}
