package com.selmelio.playtianjin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import com.selmelio.playtianjin.user.UserLoginActivity;

/**
 * The start command (see README): starts the server stand-in, launches the manifest's launcher activity,
 * lets the splash pass into MainActivity and saves a screenshot of the splash and of each tab under
 * target/screenshots (for 个人, logged out, the login screen its tap opens).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {
	@Test
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity splash = open(StartInterfaceActivity.class, launcher);
		shot(splash, "0-splash");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		MainActivity main = open(MainActivity.class, shadowOf(splash).getNextStartedActivity());
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rgMainTab);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			click(tabs.getChildAt(i));
			settle();
			// 个人, logged out, opens the login screen: that screen is its shot
			Intent opened = shadowOf(main).getNextStartedActivity();
			shot(opened == null ? main : open(UserLoginActivity.class, opened), (i + 1) + "-tab");
		}
	}

	/** Lets the app's requests come back for a while. */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	private static void shot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screenshots");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
