package com.bridetra.platform.net;

import com.bridetra.platform.model.HttpResult;

public interface HttpCallback {
	/** A response's raw body; the order request passes none. */
	class ResponseBody {
	}

	void onOrderResponse(int requestId, HttpResult response, int group);

	void onPayError(int requestId, int errorCode, int serverCode, String message);

	void onPayFailed(ResponseBody body, int requestId);

	void onPayProgress(long curBlock, long totalBlock, int requestId);
}
