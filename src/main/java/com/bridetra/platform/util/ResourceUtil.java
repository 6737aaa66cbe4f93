/*
 * Each getter asks getIdentifier for one resource type in the app's own package. A name with no
 * resource of that type gives 0, which the caller then uses as the id.
 */
package com.bridetra.platform.util;

import android.content.Context;

/** Resource ids looked up by name in the app's own package. */
public class ResourceUtil {
	private static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getStringId(Context context, String name) {
		// For example, getStringId(activity, "dk_tip_payment_network_error") gives the id that
		// PayEnvironmentChecker passes to Toast.
		return getId(context, name, "string");
	}

	public static int getViewId(Context context, String name) {
		return getId(context, name, "id");
	}

	public static int getDrawableId(Context context, String name) {
		return getId(context, name, "drawable");
	}

	public static int getColorId(Context context, String name) {
		return getId(context, name, "color");
	}

	public static int getStyleId(Context context, String name) {
		return getId(context, name, "style");
	}

	public static int getLayoutId(Context context, String name) {
		return getId(context, name, "layout");
	}
}
