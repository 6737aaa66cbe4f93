/*
 * Carries the server's error code; HttpClient builds a response only for code 0.
 */
package com.bridetra.platform.model;

public class HttpResult {
	private final int errorCode;

	public HttpResult(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
