/*
 * Base for the Robolectric tests that need a running game. It starts msyx fresh before each test.
 * Its helpers answer the login dialog, log out through the account screen, run queued main-thread
 * work and collect the game's log lines.
 */
package org.velnelin;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.msyx.DK.msyx;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the game as its launcher does, before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {
	protected msyx game;

	@Before
	public void startGame() {
		// SDKPay.isInit is static, so a value left by an earlier test would otherwise carry into
		// this one.
		SDKPay.isInit = false;
		game = Robolectric.buildActivity(msyx.class).setup().get();
	}

	protected static void idle() {
		// Runs everything posted to the main looper, such as HttpClient's answers.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers the login dialog with a name, or cancels it when name is null. */
	protected static void answerLogin(String name) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (name == null) {
			dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		} else {
			((EditText) shadowOf(dialog).getView()).setText(name);
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		}
		// Idles so work posted by the button click runs before the test checks its results.
		idle();
	}

	protected static void logOut() {
		// The positive button of the dialog this opens is taken as logout, so the helper works
		// whether or not someone is logged in.
		SDKPay.ucSdkEnterUserCenter();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** What the native game side logged. */
	protected static List<String> gameLog() {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("game")) {
			lines.add(item.msg);
		}
		return lines;
	}
}
