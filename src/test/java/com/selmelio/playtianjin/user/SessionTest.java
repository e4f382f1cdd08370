/*
 * Robolectric tests of the login session on the main window's user tab, run against the stub
 * server store. One test expires the stored token and checks that the tab still loads, with a new
 * token for the same user. The other two start logged out or log out, then check that tapping the
 * tab keeps the home tab and launches the login screen, and that a later login shows the user's
 * name. Each login made while the main window is open is bracketed by cover and uncover on its
 * controller.
 */
package com.selmelio.playtianjin.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.selmelio.playtianjin.MainActivity;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.ReadUserData;
import com.selmelio.playtianjin.data.UserData;

import stubserver.Store;
import stubserver.StubServer;

/** Staying signed in on the user page: a dead token renews itself, and logout ends the session. */
public class SessionTest extends UserTestBase {
	/**
	 * The application context, used to read the token and user fields that the app stores.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/** Opens the main window on its user tab (个人) and returns the tab's view. */
	private static View userTab() {
		// Child 5 of rgMainTab is the user tab, and its fragment is registered under the tag tab5.
		MainActivity main = open(MainActivity.class, new Intent());
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rgMainTab);
		click(tabs.getChildAt(5));
		return main.getSupportFragmentManager().findFragmentByTag("tab5").getView();
	}

	@Test
	public void expiredTokenLogsInAgainAndTheRequestIsResent() throws Exception {
		// The token from this login is kept so it can be compared with the renewed one.
		login("13800000002", "123456");
		String old = ReadUserData.getUserToken(app);
		StubServer.store().expireTokens("100002");
		View page = userTab();
		// Waiting for the name also waits for the token renewal and the repeated request.
		waitFor(() -> "天津玩家".equals(text(page.findViewById(R.id.tvName))));
		String renewed = ReadUserData.getUserToken(app);
		// A different token shows that a new login took place, and its user id shows it was for
		// the same account.
		assertNotEquals(old, renewed);
		assertEquals("100002", Store.text(LoginTest.tokenUser(app).get("userId")));
	}

	@Test
	public void loggedOutTheUserTabOpensTheLoginAndShowsTheUserAfterIt() throws Exception {
		ActivityController<MainActivity> start = startApp();
		MainActivity main = start.get();
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rgMainTab);
		click(tabs.getChildAt(5));
		// Tapping the user tab while logged out leaves the home tab checked, creates no tab5
		// fragment, and starts UserLoginActivity instead.
		assertEquals(R.id.rbHomepage, tabs.getCheckedRadioButtonId());
		assertNull(main.getSupportFragmentManager().findFragmentByTag("tab5"));
		assertEquals(UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		cover(start);
		login("13800000002", "123456");
		uncover(start);
		waitFor(() -> "天津玩家".equals(text(tabView(main, R.id.tvName))));
		// After the login the user tab is checked, so the tab the user tapped opens once they are
		// signed in.
		assertEquals(R.id.rbUser, tabs.getCheckedRadioButtonId());
	}

	@Test
	public void logoutClearsTheSessionAndLeavesNoUserOnTheTabUntilTheNextLogin() throws Exception {
		login("13800000003", "654321");
		ActivityController<MainActivity> start = startApp();
		MainActivity main = start.get();
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rgMainTab);
		click(tabs.getChildAt(5));
		View page = main.getSupportFragmentManager().findFragmentByTag("tab5").getView();
		// The exit button is looked up inside the condition because it may not be in the view yet.
		waitFor(() -> page.findViewById(R.id.btnExit) != null);
		click(page.findViewById(R.id.btnExit));
		// Logout clears the stored login flag and leaves name, id and password as empty strings.
		assertFalse(UserData.isLogin(app));
		assertEquals("", ReadUserData.getUserName(app));
		assertEquals("", ReadUserData.getUserID(app));
		assertEquals("", ReadUserData.getPassword(app));
		// The login screen is started through the application, so the application's shadow records
		// it, not the activity's.
		assertEquals(UserLoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		// Back out of the login screen: the home tab, no trace of that user, no error.
		cover(start);
		uncover(start);
		// Lets outstanding requests finish, so any response arriving after logout is handled
		// before the checks below.
		settleRequests();
		assertEquals(R.id.rbHomepage, tabs.getCheckedRadioButtonId());
		assertNull(main.getSupportFragmentManager().findFragmentByTag("tab5"));
		// Every dialog shown so far must be closed by now.
		for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown.isShowing());

		// Logging in from there shows the new user on 个人.
		login("13800000002", "123456");
		// The tab shows the new login's name without being tapped again.
		waitFor(() -> "天津玩家".equals(text(tabView(main, R.id.tvName))));
	}
}
