/*
 * Checks login from the game's side. A typed name becomes the SDK id with a session id and is
 * reported to the game. Cancel and an empty name send the game back. A login asked for by message
 * waits for the main looper. Logout restarts the game.
 */
package org.velnelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

public class LoginTest extends GameTestCase {
	@Test
	public void typedNameLogsIn() {
		SDKPay.ucSdkLogin();
		answerLogin("player1");
		assertEquals("player1", SDKPay.getSDKID());
		// The session id is a random UUID, so only its presence can be checked.
		assertFalse(SDKPay.getSessionID().isEmpty());
		assertEquals(Arrays.asList("nativeLoginGame uid=player1"), gameLog());
	}

	@Test
	public void cancelAndEmptyNameGoBack() {
		SDKPay.ucSdkLogin();
		answerLogin(null);
		SDKPay.ucSdkLogin();
		answerLogin("");
		assertEquals(Arrays.asList("nativeBackGame", "nativeBackGame"), gameLog());
	}

	@Test
	public void messageAndSecondInitAskForLogin() {
		SDKPay.toMessageUI(SDKPay.SDK_STATE_LOGIN);
		// No dialog yet: the login asked for by message is posted to the main looper and appears
		// only after idle.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		idle();
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(first.isShowing());
		SDKPay.ucSdkInit();
		// A second init shows a new login dialog rather than leaving the first as the latest.
		assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void logoutRestartsTheGame() {
		SDKPay.ucSdkLogin();
		answerLogin("player2");
		logOut();
		// Entry 0 is the login line; the logout's line comes second.
		assertEquals("nativeRestartLand", gameLog().get(1));
	}
}
