/*
 * Robolectric checks of static helpers in the Weibo package against fixed inputs, and of the
 * parameter list g, which keeps keys and values in the order they were added.
 */
package org.velnelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.weibo.sdk.android.b.a;
import com.weibo.sdk.android.g;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class WeiboUtilTest {
	@Test
	public void parsesQueryAndFragment() {
		Bundle params = a.a("http://example.com/cb?code=1&state=a%20b#code=2&token=t");
		// The fragment's code=2 is expected over the query's code=1, and %20 is expected to decode
		// to a space.
		assertEquals("2", params.getString("code"));
		assertEquals("a b", params.getString("state"));
		assertEquals("t", params.getString("token"));
		assertTrue(a.a("not a url").isEmpty());
		assertEquals("x y", a.b("q=x+y").getString("q"));
		// An empty state= just before # must not lose the code that came before it.
		assertEquals("1", a.a("http://example.com/cb?code=1&state=#top").getString("code"));
	}

	@Test
	public void encodesParametersSkippingNullValues() {
		g params = new g();
		params.a("status", "hi there");
		// g stores the null value as given; the expected string then leaves pic out.
		params.a("pic", null);
		params.a("lat", "1.5");
		assertEquals("status=hi+there&lat=1.5", a.a(params));
		assertEquals("", a.a((g) null));
	}

	@Test
	public void tellsWifiAndShowsAlert() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The default network under Robolectric is not wifi, so false is expected; once a
		// connected TYPE_WIFI network is set, true is expected.
		assertFalse(a.a(context));
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(a.a(context));

		a.a(context, "title", "message");
		// The alert's message is read back through its Robolectric shadow.
		assertEquals("message", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
