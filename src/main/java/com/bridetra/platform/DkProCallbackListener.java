package com.bridetra.platform;

public class DkProCallbackListener {
	/** Kept by DkPlatform.dkUniPayForCoin for the pay screen's return to the game. */
	static OnExitChargeCenterListener chargeListener;
	static String cpOrderId;

	public interface OnUserLogoutLister {
		void onUserLogout();
	}

	public interface OnLoginProcessListener {
		void onLoginProcess(int resultCode);
	}

	public interface OnExitChargeCenterListener {
		void doOrderCheck(boolean needcheck, String orderid);
	}

	/**
	 * The pay screen went back to the game: the listener of the last order checks that order.
	 */
	public static void onPlatformBackground(boolean result, String userId) {
		if (chargeListener != null) {
			chargeListener.doOrderCheck(result, cpOrderId);
		}
	}
}
