package com.bridetra.platform.payment;

import android.app.Activity;
import android.widget.Toast;

import com.bridetra.platform.net.NetworkUtil;
import com.bridetra.platform.util.ResourceUtil;

public class PayEnvironmentChecker {
	private final Activity activity;

	public PayEnvironmentChecker(Activity activity) {
		this.activity = activity;
	}

	/** True when the network is up; else says so in a toast. */
	public boolean check() {
		if (NetworkUtil.isNetworkAvailable()) {
			return true;
		}
		Toast.makeText(activity, ResourceUtil.getStringId(activity, "dk_tip_payment_network_error"),
				Toast.LENGTH_SHORT).show();
		return false;
	}
}
