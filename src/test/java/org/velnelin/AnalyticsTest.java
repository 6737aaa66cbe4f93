/*
 * Sends each Cocos2dxClickAgent call through the stub MobclickAgent and checks, from the log lines
 * the stub writes, that every call arrived with its arguments. It then checks that config values
 * come from the stub's preferences.
 */
package org.velnelin;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxClickAgent;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsTest extends GameTestCase {
	@Test
	public void everyCallReachesTheAnalyticsService() {
		Cocos2dxClickAgent.clickAgentOnEvent("start");
		Cocos2dxClickAgent.clickAgentOnEvent("buy", "sword", 2);
		Cocos2dxClickAgent.clickAgentOnEvent("shop", new String[] {"item"}, new String[] {"shield"});
		Cocos2dxClickAgent.clickAgentOnEventBegin("level");
		Cocos2dxClickAgent.clickAgentOnEventEnd("level");
		Cocos2dxClickAgent.clickAgentOnEventDuration("boss", 1500);
		Cocos2dxClickAgent.clickAgentOnError("crash");
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
			lines.add(item.msg);
		}
		// The start event gets label null and count 1 by default. The level event shows duration=0
		// because begin and end read the same Robolectric clock time, which does not advance by
		// itself.
		assertEquals("[event start label=null count=1, event buy label=sword count=2, event shop {item=shield}, "
				+ "event level duration=0, event boss duration=1500, error crash]", lines.toString());

		game.getSharedPreferences("MobclickAgent", Context.MODE_PRIVATE).edit().putString("rate", "5").commit();
		assertEquals("5", Cocos2dxClickAgent.getConfigParams("rate"));
		// A missing key gives "", the default the stub passes to getString.
		assertEquals("", Cocos2dxClickAgent.getConfigParams("none"));
	}
}
