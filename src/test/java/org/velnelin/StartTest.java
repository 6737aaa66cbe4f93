/*
 * Checks that launching msyx puts its GL view on screen and leaves DkPlatform initialised with the
 * game's app id, key, secret, landscape orientation and application context.
 */
package org.velnelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.DkPlatformSettings;

import org.junit.Test;
import org.robolectric.Shadows;

public class StartTest extends GameTestCase {
	@Test
	public void startShowsTheGameAndInitialisesThePlatform() {
		assertSame(game.getGLView(), Shadows.shadowOf(game).getContentView());
		DkPlatformSettings settings = DkPlatform.getInstance().getGameSettings();
		assertEquals("1413", settings.getmAppid());
		assertEquals(DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE, settings.getmOrient());
		assertEquals("game-app-key", settings.getmAppkey());
		assertEquals("game-app-secret", settings.getmApp_secret());
		// The platform keeps the application, not the activity, as its context.
		assertSame(game.getApplication(), DkPlatform.getInstance().getApplicationContext());
	}
}
