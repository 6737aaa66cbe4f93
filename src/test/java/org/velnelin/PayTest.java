/*
 * Runs whole payments against a local order server. Each test routes the app's HTTP through that
 * server as a proxy and starts an order. It then waits for the answer on the main looper and
 * checks the dialog or toast the game shows. Cases: a logged-in payment, no session, a refused
 * amount, a server that is down, and no network.
 */
package org.velnelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.DkProCallbackListener;
import com.msyx.DK.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.OrderServer;

public class PayTest extends GameTestCase {
	private com.sun.net.httpserver.HttpServer server;

	@Before
	public void pointAtOrderServer() throws Exception {
		// Port 0 lets the system pick a free port, read back below for the proxy setting.
		server = OrderServer.start(0);
		// HttpURLConnection honours the http.proxyHost and http.proxyPort system properties, so
		// every plain-http request, whatever its host, reaches the test server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stopOrderServer() {
		server.stop(0);
		// Cleared so later tests connect directly again.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Runs the main looper until the order answer has shown a tip dialog or a toast. */
	private static Dialog awaitAnswer() throws InterruptedException {
		// Up to 500 rounds of 10 ms, about five seconds, because the reply arrives on HttpClient's
		// worker thread and is only then posted to the main looper.
		for (int i = 0; i < 500; i++) {
			idle();
			Dialog dialog = ShadowDialog.getLatestDialog();
			// && binds before ||, so either a dialog holding the tip view or any toast ends the
			// wait; a login or progress dialog alone does not.
			if (dialog != null && dialog.findViewById(R.id.dk_tv_dialog_tip_info) != null
					|| ShadowToast.getTextOfLatestToast() != null) {
				return dialog;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no answer to the order");
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void payAfterLoginReachesAlipay() throws Exception {
		SDKPay.ucSdkLogin();
		answerLogin("payer");
		SDKPay.paymentinfo("6,some text");
		awaitAnswer();
		// A logged-in order gets past the order server and reaches the Alipay step, which ends in
		// the remote-call-failed toast.
		assertEquals(game.getString(R.string.dk_alipay_remote_call_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payWithoutLoginRestartsTheApp() throws Exception {
		// Logging out first makes sure there is no session.
		logOut();
		SDKPay.paymentinfo("6,some text");
		Dialog dialog = awaitAnswer();
		assertEquals(game.getString(R.string.dk_pay_session_invalid), text(dialog, R.id.dk_tv_dialog_tip_info));
		dialog.findViewById(R.id.dk_btn_dialog_back).performClick();
		// The back button relaunches the app: the next started activity's component is the
		// package's launch intent component.
		assertEquals(game.getPackageManager().getLaunchIntentForPackage(game.getPackageName()).getComponent(),
				shadowOf(game).getNextStartedActivity().getComponent());
	}

	@Test
	public void rejectedAmountFailsAndChecksTheOrder() throws Exception {
		SDKPay.ucSdkLogin();
		answerLogin("payer");
		final List<String> checks = new ArrayList<String>();
		// An amount of 0 at rate 10 is the order the server refuses; the test expects the
		// recharge-failure dialog.
		DkPlatform.getInstance().dkUniPayForCoin(game, 10, "钻石", "bill-1", 0, "text",
				new DkProCallbackListener.OnExitChargeCenterListener() {
					@Override
					public void doOrderCheck(boolean needcheck, String orderid) {
						checks.add(needcheck + " " + orderid);
					}
				});
		Dialog dialog = awaitAnswer();
		assertEquals(game.getString(R.string.dk_alipay_recharge_failure), text(dialog, R.id.dk_tv_dialog_tip_info));
		Button back = (Button) dialog.findViewById(R.id.dk_btn_dialog_back);
		assertEquals("返回游戏", back.getText().toString());
		back.performClick();
		// The back button reports the order back with needcheck false and the order id given to
		// dkUniPayForCoin.
		assertEquals("[false bill-1]", checks.toString());
		// Going back to the game after a failure also finishes the activity.
		assertTrue(game.isFinishing());
	}

	@Test
	public void serverDownWithNetworkUpShowsOtherError() throws Exception {
		// With the server stopped but the network up, the request cannot connect, which is
		// HttpClient.post's errorCode -1 path.
		server.stop(0);
		SDKPay.paymentinfo("6,some text");
		Dialog dialog = awaitAnswer();
		assertEquals(game.getString(R.string.dk_tip_payment_other_error), text(dialog, R.id.dk_tv_dialog_tip_info));
		assertEquals(game.getString(R.string.dk_tip_payment_fail), text(dialog, R.id.dk_tv_dialog_tip_title));
		dialog.findViewById(R.id.dk_btn_dialog_back).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void networkDownOffersRepayAndWifiSettings() throws Exception {
		server.stop(0);
		// A null active network makes NetworkUtil.isNetworkAvailable false, so a network error is
		// shown instead of the server one.
		shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SDKPay.paymentinfo("6,some text");
		Dialog dialog = awaitAnswer();
		assertEquals(game.getString(R.string.dk_tip_payment_network_error), text(dialog, R.id.dk_tv_dialog_tip_info));
		Button wifi = (Button) dialog.findViewById(R.id.dk_btn_dialog_cancel);
		assertEquals(View.VISIBLE, wifi.getVisibility());
		// 0xFF333333 is the opaque dark grey the wifi button must use.
		assertEquals(0xFF333333, wifi.getCurrentTextColor());
		wifi.performClick();
		assertEquals("android.settings.WIFI_SETTINGS", shadowOf(game).getNextStartedActivity().getAction());
		assertEquals(game.getString(R.string.dk_btn_string_repay), text(dialog, R.id.dk_btn_dialog_back));
		dialog.findViewById(R.id.dk_btn_dialog_back).performClick();
		// Repay sends the order again; with the network still down, a fresh network-error dialog
		// appears, not the same one.
		assertNotSame(dialog, awaitAnswer());
	}
}
