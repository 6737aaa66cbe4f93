/*
 * Stand-in for the analytics service's client: each event goes to the log with what was given,
 * and online config values are read from the context's SharedPreferences "MobclickAgent".
 */
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";
	private static final Map<String, Long> begun = new HashMap<String, Long>();

	/**
	 * The context goes unused in these event methods, while the real client needs it to store and
	 * send each event.
	 */
	public static void onEvent(Context context, String eventId) {
		onEvent(context, eventId, null, 1);
	}

	public static void onEvent(Context context, String eventId, int count) {
		onEvent(context, eventId, null, count);
	}

	public static void onEvent(Context context, String eventId, String label) {
		onEvent(context, eventId, label, 1);
	}

	public static void onEvent(Context context, String eventId, String label, int count) {
		Log.i(TAG, "event " + eventId + " label=" + label + " count=" + count);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
		Log.i(TAG, "event " + eventId + " " + attributes);
	}

	public static void onEventBegin(Context context, String eventId) {
		begun.put(eventId, SystemClock.elapsedRealtime());
	}

	public static void onEventEnd(Context context, String eventId) {
		Long start = begun.remove(eventId);
		if (start != null) {
			onEventDuration(context, eventId, SystemClock.elapsedRealtime() - start);
		}
	}

	public static void onEventDuration(Context context, String eventId, long duration) {
		Log.i(TAG, "event " + eventId + " duration=" + duration);
	}

	public static void reportError(Context context, String error) {
		Log.e(TAG, "error " + error);
	}

	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences(TAG, Context.MODE_PRIVATE).getString(key, "");
	}
}
