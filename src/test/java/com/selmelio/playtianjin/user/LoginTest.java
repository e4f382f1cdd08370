/*
 * Signs users in and up through the app's own screens against the server's store, then checks both
 * sides. One side is what the app saved through SaveUserData and reads back through ReadUserData
 * and UserData. The other is which user the store ties to the stored token. tokenUser and
 * dialogText are the shared checks for those two sides. The users table is shared state, so the
 * legacy test puts its change back in a finally block.
 */
package com.selmelio.playtianjin.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.selmelio.playtianjin.AppTestBase;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.StartInterfaceActivity;
import com.selmelio.playtianjin.data.ReadUserData;
import com.selmelio.playtianjin.data.SaveUserData;
import com.selmelio.playtianjin.data.UserData;
import com.selmelio.playtianjin.user.register.RegisterPhoneActivity;

import stubserver.Store;
import stubserver.StubServer;

/** Signing up and signing in from the app's own screens against the server stand-in. */
public class LoginTest extends AppTestBase {
	/**
	 * Robolectric's application context, through which the app's user data is saved and read.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/** The user the server says the stored access token names. */
	static Map<String, Object> tokenUser(Context app) {
		// Asks the server's store rather than the app, so the check covers the token the app
		// really holds.
		return StubServer.store().userOfToken(ReadUserData.getUserToken(app));
	}

	/** The text of the dialog on the screen, or null. */
	static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Gives null for no dialog and for a dismissed one, so a wait on it passes only while the
		// text is on screen.
		return d == null || !d.isShowing() ? null : ((TextView) d.findViewById(R.id.tvContent)).getText().toString();
	}

	@Test
	public void rightPasswordLogsInAndStoresTheTokens() throws Exception {
		login("13800000002", "123456");
		// Both the app's saved id and the user the server ties to the token must be 100002.
		assertEquals("100002", ReadUserData.getUserID(app));
		assertEquals("100002", Store.text(tokenUser(app).get("userId")));
	}

	@Test
	public void wrongPasswordShowsLoginFailed() throws Exception {
		UserLoginInputActivity screen = open(UserLoginInputActivity.class, new Intent());
		((EditText) screen.findViewById(R.id.edtUserName)).setText("13800000003");
		((EditText) screen.findViewById(R.id.edtPassword)).setText("111111");
		click(screen.findViewById(R.id.btnLogin));
		// A wrong password shows the failure dialog, keeps the screen open and records no login.
		waitFor(() -> "登录失败".equals(dialogText()));
		assertFalse(screen.isFinishing());
		assertFalse(UserData.isLogin(app));
	}

	/** The splash logs a stored old-system account in through the old login, then through oauth/token. */
	@Test
	public void splashMovesAStoredLegacyAccountAndLogsItIn() throws Exception {
		Map<String, Object> legacy = StubServer.store().find("users", "userId", "100004");
		// Marks account 100004 as one from the old system before the splash runs.
		legacy.put("legacy", true);
		SaveUserData.SaveUserName(app, "13800000004");
		SaveUserData.SavePassword(app, "888888");
		// A stored name, password and an old session token are what the splash has to work with.
		SaveUserData.SaveUserToken(app, "token-of-an-old-session");
		try {
			open(StartInterfaceActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
			// Waits for the splash to clear the first-start flag before checking the outcome.
			waitFor(() -> !ReadUserData.IsFirstStart(app));
			// The new token must name the very same user map, and the server drops the legacy mark
			// once the account has moved.
			assertSame(legacy, tokenUser(app));
			assertNull(legacy.get("legacy"));
		} finally {
			// Puts the mark back even when an assert fails, because the users table is shared and
			// this test had the mark removed.
			legacy.put("legacy", true);
		}
	}

	@Test
	public void phoneSignUpFromTheLoginScreenLogsTheNewUserIn() throws Exception {
		UserLoginActivity login = open(UserLoginActivity.class, new Intent());
		click(login.findViewById(R.id.btnRegister));
		RegisterPhoneActivity screen = open(RegisterPhoneActivity.class, shadowOf(login).getNextStartedActivity());
		((EditText) screen.findViewById(R.id.edtPhone)).setText("13912340003");
		click(screen.findViewById(R.id.btnRegister));
		waitFor(() -> screen.isFinishing() && UserData.isLogin(app));
		Map<String, Object> user = StubServer.store().find("users", "username", "13912340003");
		// With no invite code typed, the new user records UserLoginFragment.Invite as the inviting
		// user.
		assertEquals(UserLoginFragment.Invite, Store.text(user.get("introduceUserId")));
		assertEquals(Store.text(user.get("userId")), ReadUserData.getUserID(app));
		// The new user ends up logged in: the same id is in app storage, and the token names that
		// exact user map.
		assertSame(user, tokenUser(app));
	}

	@Test
	public void signUpWithAnUnknownInviteCodeIsRefused() throws Exception {
		RegisterPhoneActivity screen = open(RegisterPhoneActivity.class, new Intent());
		((EditText) screen.findViewById(R.id.edtPhone)).setText("13912340004");
		((EditText) screen.findViewById(R.id.edtInvite)).setText("999999");
		click(screen.findViewById(R.id.btnRegister));
		waitFor(() -> "邀请码不存在".equals(dialogText()));
		// The refusal creates no user under that phone, and the screen stays open.
		assertNull(StubServer.store().find("users", "username", "13912340004"));
		assertFalse(screen.isFinishing());
	}

	/** Third-party sign-in is not rebuilt: the stand-in refuses and the screen can still be used. */
	@Test
	public void thirdPartyLoginIsRefusedAndTheScreenStaysUsable() throws Exception {
		UserLoginActivity screen = open(UserLoginActivity.class, new Intent());
		click(screen.findViewById(R.id.btnWeixin));
		// The refusal comes as a toast, and the waiting dialog must be closed afterwards.
		waitFor(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(screen.isFinishing());
		click(screen.findViewById(R.id.btnOtherLogin));
		// The other-login button still works after the refusal and opens the password screen.
		assertEquals(UserLoginInputActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
