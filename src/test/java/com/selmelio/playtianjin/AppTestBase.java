package com.selmelio.playtianjin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.android.volley.RequestQueue;
import com.pelbenia.http.volley.HttpsVolleyHandler;
import com.pelbenia.http.volley.VolleyHandler;
import com.selmelio.playtianjin.data.UserData;
import com.selmelio.playtianjin.event.LoginEvent;
import com.selmelio.playtianjin.user.UserLoginInputActivity;

import de.greenrobot.event.EventBus;

/** Tests of the app against the server stand-in (started by AppRunner); waits for the app's answers on the main looper. */
@RunWith(AppRunner.class)
public abstract class AppTestBase {
	/**
	 * Starts each test as a new process of the app starts: with an empty event bus, which the screens
	 * of earlier tests no longer listen on, and with no login state left from them.
	 */
	@Before
	public void newProcess() throws Exception {
		Field bus = EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
		LoginEvent.CurrentState = 0;
	}

	/**
	 * Ends each test once the app's requests are answered: Volley holds back a GET while one for the
	 * same URL is unanswered, so an answer left undelivered at a test's end would stall that URL for
	 * later tests.
	 */
	@After
	public void settleRequests() throws Exception {
		for (VolleyHandler handler : new VolleyHandler[] { VolleyHandler.getInstance(RuntimeEnvironment.getApplication()),
				HttpsVolleyHandler.getInstance(RuntimeEnvironment.getApplication()) }) {
			Set<?> current = (Set<?>) field(RequestQueue.class, field(VolleyHandler.class, handler, "mRequestQueue"), "mCurrentRequests");
			waitFor(() -> {
				synchronized (current) {
					return current.isEmpty();
				}
			});
		}
	}

	/** A private field's value, read as the tests must. */
	protected static Object field(Class<?> type, Object owner, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** Runs the main looper until the condition holds; fails after 30 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			Boolean ok;
			try {
				ok = condition.call();
			} catch (RuntimeException e) {
				ok = false;
			}
			if (Boolean.TRUE.equals(ok)) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			Thread.sleep(20);
		}
	}

	/** Starts the activity its opener's intent names, as Android would. */
	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		return controller.setup().get();
	}

	/** Opens MainActivity as the start command does: from the launcher's splash, once its 2 s have passed. */
	public static ActivityController<MainActivity> startApp() {
		Activity splash = open(StartInterfaceActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
	}

	/** Another screen opens over the activity: Android pauses it, saves its state and stops it. */
	public static void cover(ActivityController<?> screen) {
		screen.pause().saveInstanceState(new Bundle()).stop();
	}

	/** The screen over the activity is closed, by the back key or when it finishes. */
	public static void uncover(ActivityController<?> screen) {
		screen.restart().start().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs in through the app's name and password screen, as a user does. */
	public static void login(String name, String password) throws Exception {
		final UserLoginInputActivity screen = open(UserLoginInputActivity.class, new Intent());
		((EditText) screen.findViewById(R.id.edtUserName)).setText(name);
		((EditText) screen.findViewById(R.id.edtPassword)).setText(password);
		click(screen.findViewById(R.id.btnLogin));
		waitFor(() -> screen.isFinishing() && UserData.isLogin(screen));
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drags a finger over the view (down, two moves, up at the four heights), as a user does; the app's answer is not awaited. */
	public static void drag(View view, float... ys) {
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0));
	}
}
