/*
 * Stand-in for the Alipay app: it answers at once, unpaid (6001) unless a test has set paid.
 */
package com.bridetra.platform.payment;

import android.app.Activity;
import android.os.Handler;

public class AlipaySdkCaller {
	static boolean paid;

	public boolean start(String orderInfo, Handler handler, int what, Activity activity) {
		String answer = paid
				? "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}"
				: "resultStatus={6001};memo={用户取消};result={}";
		handler.obtainMessage(what, answer).sendToTarget();
		return true;
	}
}
