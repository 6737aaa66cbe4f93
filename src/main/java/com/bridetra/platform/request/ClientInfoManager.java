/*
 * Single shared builder of order request bodies. It reads DkPlatform's settings and login state at
 * call time, so the body reflects whoever is logged in then. init must have run, or
 * getGameSettings is null.
 */
package com.bridetra.platform.request;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.entry.DkBaseUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientInfoManager {
	private static final ClientInfoManager instance = new ClientInfoManager();

	public static ClientInfoManager getInstance() {
		return instance;
	}

	/**
	 * The game order request's body: the order's fields, the app id, and the logged-in uid and
	 * session id ("" when nobody is logged in).
	 */
	public String buildGameOrderParams(String cpOrderId, String productDesc, String productName, String payType,
			String totalFee, String extra1, String extra2, String notifyParam) {
		DkPlatform platform = DkPlatform.getInstance();
		DkBaseUserInfo user = platform.dkGetMyBaseInfo(platform.getApplicationContext());
		try {
			// A null argument leaves its key out of the body, since JSONObject.put with a null
			// value removes the mapping.
			return new JSONObject().put("appid", platform.getGameSettings().getmAppid())
					.put("uid", user != null ? user.getUid() : "")
					.put("session_id", user != null ? user.getSessionId() : "")
					.put("cp_order_id", cpOrderId).put("product_desc", productDesc)
					.put("product_name", productName).put("pay_type", payType).put("total_fee", totalFee)
					.put("extra1", extra1).put("extra2", extra2).put("notify_param", notifyParam).toString();
		} catch (JSONException e) {
			// Rethrown unchecked, so callers need not declare JSONException.
			throw new IllegalArgumentException(e);
		}
	}
}
