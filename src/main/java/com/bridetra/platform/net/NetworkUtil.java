/*
 * Tells whether an active network is connected, using the context kept by DkPlatform.init; before
 * init that context is null and the call throws.
 */
package com.bridetra.platform.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridetra.platform.DkPlatform;

public class NetworkUtil {
	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) DkPlatform.getInstance().getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
