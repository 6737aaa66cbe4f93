package com.weibo.sdk.android;

import java.util.ArrayList;

/**
 * Parameters in the order they were added.
 */
public class g {
	private ArrayList<String> a = new ArrayList<String>();
	private ArrayList<String> b = new ArrayList<String>();

	public void a(String key, String value) {
		a.add(key);
		b.add(value);
	}

	public int a() {
		return a.size();
	}

	public String a(int location) {
		return a.get(location);
	}

	/** the value of key, null if key is absent */
	public String a(String key) {
		int location = a.indexOf(key);
		return location < 0 ? null : b.get(location);
	}

	public String b(int location) {
		return b.get(location);
	}
}
