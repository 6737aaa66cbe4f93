package org.util;

import android.util.Log;

public class GameTools {
	private static long lastSerial;

	public static void LogD(String msg) {
		Log.d("GameTools", msg);
	}

	/**
	 * A bill number: the current time in milliseconds, moved on by one where the last one had it.
	 */
	public static synchronized String makeSerial() {
		lastSerial = Math.max(System.currentTimeMillis(), lastSerial + 1);
		return String.valueOf(lastSerial);
	}
}
