/*
 * Holds the game's app id, key, secret, category and screen orientation, filled in through setters
 * and read back by the platform and its order requests; orientation starts as portrait until set.
 */
package com.bridetra.platform;

public class DkPlatformSettings {
	/**
	 * Values meant for mOrient; setmOrient stores any int without checking it is one of these.
	 */
	public static final int SCREEN_ORIENTATION_LANDSCAPE = 0;
	public static final int SCREEN_ORIENTATION_PORTRAIT = 1;

	public enum GameCategory {
		ONLINE_Game
	}

	private GameCategory mGameCategory;
	private String mAppid;
	private String mAppkey;
	private String mApp_secret;
	private int mOrient = SCREEN_ORIENTATION_PORTRAIT;

	public void setGameCategory(GameCategory gameCategory) {
		mGameCategory = gameCategory;
	}

	public String getmAppid() {
		return mAppid;
	}

	public void setmAppid(String appid) {
		mAppid = appid;
	}

	public String getmAppkey() {
		return mAppkey;
	}

	public void setmAppkey(String appkey) {
		mAppkey = appkey;
	}

	public String getmApp_secret() {
		return mApp_secret;
	}

	public void setmApp_secret(String app_secret) {
		mApp_secret = app_secret;
	}

	public int getmOrient() {
		return mOrient;
	}

	public void setmOrient(int orient) {
		mOrient = orient;
	}
}
