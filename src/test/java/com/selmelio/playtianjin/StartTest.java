/*
 * Checks app start. The manifest's launcher activity must be the splash, which starts MainActivity
 * after 2 s and finishes. MainActivity must show six tabs with the listed labels. Clicking each of
 * the first five tabs must make the fragment tagged "tab" plus its index visible.
 */
package com.selmelio.playtianjin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestBase {
	@Test
	public void launcherOpensMainActivityWithSixTabs() throws Exception {
		// setPackage limits the query to this app, so found.get(0) is this app's own launcher
		// entry.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.selmelio.playtianjin");
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
		assertEquals(StartInterfaceActivity.class.getName(), found.get(0).activityInfo.name);
		StartInterfaceActivity splash = open(StartInterfaceActivity.class, launcher);
		// Advances the main looper's clock by 2 s so the splash's delayed start runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		MainActivity main = open(MainActivity.class, next);
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rgMainTab);
		String[] labels = { "首页", "活动", "商城", "集市", "分享", "个人" };
		assertEquals(labels.length, tabs.getChildCount());
		for (int i = 0; i < labels.length; i++) {
			RadioButton tab = (RadioButton) tabs.getChildAt(i);
			assertEquals(labels[i], tab.getText().toString());
			// 个人, logged out, opens the login screen instead (SessionTest)
			if (i == 5) break;
			click(tab);
			// The fragments are looked up by the tags "tab0" to "tab4", so MainActivity must keep
			// adding them under those tags.
			assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab" + i).isVisible());
		}
	}
}
