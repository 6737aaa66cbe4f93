/*
 * Reads app and user facts through the application context kept by DkPlatform: the app's label
 * from the package manager, and the current uid.
 */
package com.bridetra.platform.util;

import android.content.Context;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.entry.DkBaseUserInfo;

public class DeviceInfoUtil {
	public static String getAppName() {
		Context context = DkPlatform.getInstance().getApplicationContext();
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	/** The logged-in uid, null when nobody is logged in. */
	public static String getUserId() {
		DkPlatform platform = DkPlatform.getInstance();
		DkBaseUserInfo user = platform.dkGetMyBaseInfo(platform.getApplicationContext());
		return user != null ? user.getUid() : null;
	}
}
