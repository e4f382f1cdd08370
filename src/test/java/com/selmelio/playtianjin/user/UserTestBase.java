package com.selmelio.playtianjin.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowDialog;

import com.selmelio.playtianjin.AppTestBase;
import com.selmelio.playtianjin.MainActivity;
import com.selmelio.playtianjin.R;

import stubserver.Store;
import stubserver.StubServer;

/** Helpers for the user tab's tests: fresh users on the server, the tab, its views and dialogs. */
public abstract class UserTestBase extends AppTestBase {
	/** Adds a user with password 123456 to the server's state. */
	static Map<String, Object> newUser(String nickName, String avatar, String levelId, String inviter) {
		Store store = StubServer.store();
		synchronized (store) {
			Map<String, Object> u = new LinkedHashMap<String, Object>();
			u.put("userId", store.nextId("users", "userId", 100001));
			u.put("username", "139" + u.get("userId"));
			u.put("password", "123456");
			u.put("introduceUserId", inviter);
			u.put("nickName", nickName);
			u.put("avatar", avatar);
			u.put("levelId", levelId);
			u.put("balanceValueCanWithdraw", 0.0);
			u.put("balanceValueTotal", 0.0);
			store.table("users").add(u);
			return u;
		}
	}

	/** Logs the user in and opens the 个人 tab; waits until its head shows the user. */
	static MainActivity userTab(Map<String, Object> user) throws Exception {
		login(Store.text(user.get("username")), "123456");
		MainActivity main = open(MainActivity.class, new Intent());
		click(((RadioGroup) main.findViewById(R.id.rgMainTab)).getChildAt(5));
		until(() -> text(tabView(main, R.id.tvInvite)).equals(Store.text(user.get("userId"))));
		return main;
	}

	static View tabView(MainActivity main, int id) {
		return main.getSupportFragmentManager().findFragmentByTag("tab5").getView().findViewById(id);
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** The address a NetworkImageView was given. */
	static String imageUrl(View view) throws Exception {
		return (String) field(view.getClass(), view, "mUrl");
	}

	/** Like waitFor, letting the clock run so that views are laid out. */
	static void until(Callable<Boolean> condition) throws Exception {
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			return condition.call();
		});
	}

	/** The text of the last InfoDialog shown. */
	static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null ? null : text(dialog.findViewById(R.id.tvContent));
	}

	/** The screen the activity started last, opened from the intent it sent. */
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || !type.getName().equals(next.getComponent().getClassName())) throw new AssertionError("did not open " + type.getSimpleName() + ": " + next);
		return open(type, next);
	}
}
