/*
 * Drives the 活动 tab of the main screen and the activity detail screen its cards open, against the
 * stub server's data. The first test waits for the pager's cards and checks one card's fields. A
 * tap before login starts the login screen; after login the same tap starts the detail screen with
 * the activity's WebViewData, which the test then opens to read the HTML its WebView was given.
 * The second test logs in, opens the detail through BridgeTest.openDetail, picks the first share
 * item and reads the shares.txt file in the app's files directory.
 */
package com.selmelio.playtianjin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import com.dalnonia.ui.PagerContainer;
import com.selmelio.playtianjin.AppTestBase;
import com.selmelio.playtianjin.MainActivity;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.activity.setting.WebViewData;
import com.selmelio.playtianjin.user.UserLoginActivity;

/** The 活动 tab's cards, and the detail screen a card opens. */
public class ActivityTabTest extends AppTestBase {
	/**
	 * Scans the pager's attached child views, not its adapter, for the one whose tvTitle equals
	 * the title. It returns null while no such view is attached yet, which keeps the waitFor below
	 * polling.
	 */
	private static View card(ViewPager pager, String title) {
		for (int i = 0; i < pager.getChildCount(); i++)
			if (title.equals(((TextView) pager.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString())) return pager.getChildAt(i);
		return null;
	}

	@Test
	public void cardsShowTheActivitiesAndOpenTheirPageOnceLoggedIn() throws Exception {
		MainActivity main = open(MainActivity.class, new Intent());
		click(main.findViewById(R.id.rbActivity));
		final ViewPager pager = ((PagerContainer) main.findViewById(R.id.pager_container)).getViewPager();
		// The adapter count alone is not enough: the card must also be laid out as a pager child
		// before it can be found and clicked.
		waitFor(() -> pager.getAdapter().getCount() == 3 && card(pager, "海河健步走") != null);
		View card = card(pager, "海河健步走");
		assertEquals("河西区海河亲水平台", ((TextView) card.findViewById(R.id.tvAddress)).getText().toString());
		assertEquals("活动日期：2030-04-12至2030-04-12", ((TextView) card.findViewById(R.id.tvTime)).getText().toString());
		click(card);
		// Not logged in, the card tap leads to the login screen instead of the detail.
		assertEquals(UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		login("13800000002", "123456");
		// The same card view is clicked again after login, and this time the detail screen is
		// started.
		click(card);
		Intent next = shadowOf(main).getNextStartedActivity();
		WebViewData data = (WebViewData) next.getSerializableExtra("KEY_ID");
		assertEquals("1", data.getAid());
		// Robolectric only records started activities, so the test opens the recorded intent
		// itself.
		ActivityDescribeActivity detail = open(ActivityDescribeActivity.class, next);
		assertEquals("活动", text(detail, R.id.tvTitle));
		String html = BridgeTest.page(detail);
		assertTrue(html.contains("<h2>海河健步走</h2>"));
		assertTrue(html.contains("客户端版本：34"));
	}

	@Test
	public void shareButtonSharesTheActivityPage() throws Exception {
		login("13800000002", "123456");
		ActivityDescribeActivity detail = BridgeTest.openDetail("1");
		click(detail.findViewById(R.id.btnSet));
		AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
		// The assertions read shares.txt as tab-separated fields: the share target, the share
		// text, then the page link carrying the activity's aid.
		shadowOf(panel).clickOnItem(0);
		String shares = new String(Files.readAllBytes(new File(detail.getFilesDir(), "shares.txt").toPath()), StandardCharsets.UTF_8);
		assertTrue(shares.startsWith("QZone\t和我一起海河健步走，赢积分！\t"));
		assertTrue(shares.contains("\thttp://app3.example/mw/activity/new/detail?type=activity&aid=1\t"));
	}
}
