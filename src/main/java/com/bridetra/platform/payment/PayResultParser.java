package com.bridetra.platform.payment;

/** Reads Alipay's answer "resultStatus={…};memo={…};result={…}". */
public class PayResultParser {
	private final String content;

	public PayResultParser(String content) {
		this.content = content;
	}

	/** 0 when the result part says success="true", else 1. */
	public int getResultCode() {
		int start = content.indexOf("result={");
		return start >= 0 && content.indexOf("success=\"true\"", start) > 0 ? 0 : 1;
	}
}
