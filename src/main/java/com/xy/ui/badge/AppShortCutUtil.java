/*
 * Sets the launcher badge through one notification with a fixed id. addNumShortCut parses the
 * count and cancels that notification when the count is zero or less. Otherwise it posts the
 * notification, first creating a low-importance channel with badges enabled on Android 8 and
 * later. drawBadge makes the large icon: the app icon with a red circle in its corner. Posting
 * again with the same id replaces the earlier notification rather than adding a second one.
 */
package com.xy.ui.badge;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * 桌面图标角标。应用不能直接改桌面图标，这里用系统的通知角标：发一条"未读消息"通知，
 * 桌面从通知上取得数字（或圆点）显示在图标上；数目为 0 时撤掉通知，角标随之消失。
 */
public class AppShortCutUtil {

	/**
	 * Creating a channel with an id that already exists does not make a second channel, so this
	 * runs on every call.
	 */
	private static final String CHANNEL_ID = "badge";
	private static final int NOTIFY_ID = 1001;

	/**
	 * @param context
	 * @param launcher  点开通知时打开的界面
	 * @param isShowNum true 显示数字，false 只显示圆点
	 * @param num       未读数（十进制文字）
	 * @param isStroke  通知大图标上的数字圆是否带白边
	 * @return 是否已按 num 更新角标（num 不是数字或系统不许发通知时为 false）
	 */
	public static boolean addNumShortCut(Context context, Class<?> launcher, boolean isShowNum,
			String num, boolean isStroke) {
		int count;
		try {
			// Any parse failure, including a null num (trim throws), returns false and leaves the
			// badge unchanged.
			count = Integer.parseInt(num.trim());
		} catch (Exception e) {
			return false;
		}
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm == null) {
			return false;
		}
		// A count of zero or less removes the badge and reports success.
		if (count <= 0) {
			nm.cancel(NOTIFY_ID);
			return true;
		}
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "未读消息",
					NotificationManager.IMPORTANCE_LOW);
			channel.setShowBadge(true);
			nm.createNotificationChannel(channel);
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		Intent intent = new Intent(context, launcher);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		// FLAG_IMMUTABLE exists from API 23, and Android 12 and later require a PendingIntent to
		// state whether it is mutable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			flags |= PendingIntent.FLAG_IMMUTABLE;
		}
		// Counts above 99 are drawn as "99+", e.g. 150 draws 99+, while the content text and
		// setNumber still carry 150.
		String text = count > 99 ? "99+" : String.valueOf(count);
		builder.setSmallIcon(context.getApplicationInfo().icon)
				.setLargeIcon(drawBadge(context, isShowNum ? text : "", isStroke))
				.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
				.setContentText("您有" + count + "条未读消息")
				.setContentIntent(PendingIntent.getActivity(context, 0, intent, flags))
				.setAutoCancel(true);
		if (isShowNum) {
			builder.setNumber(count);
		}
		nm.notify(NOTIFY_ID, builder.build());
		// Before Android 7, areNotificationsEnabled does not exist, so the result is true; from
		// Android 7 on, false means the user has blocked this app's notifications.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.N || nm.areNotificationsEnabled();
	}

	/**
	 * 应用图标右上角画一个红圆，圆里写 text（空文字只画圆点）
	 */
	private static Bitmap drawBadge(Context context, String text, boolean isStroke) {
		float density = context.getResources().getDisplayMetrics().density;
		int size = (int) (48 * density);
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
		icon.setBounds(0, 0, size, size);
		icon.draw(canvas);

		// A dot gets a smaller circle; e.g. at density 3 the size is 144 px, the dot radius is 18
		// and the number radius is 28.8, centred at (115.2, 28.8).
		float radius = text.length() == 0 ? size / 8f : size / 5f;
		float cx = size - radius, cy = radius;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.RED);
		canvas.drawCircle(cx, cy, radius, paint);
		if (isStroke) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(2 * density);
			paint.setColor(Color.WHITE);
			// The ring is drawn one dp inside the edge, so its 2 dp stroke lies just within the
			// red circle.
			canvas.drawCircle(cx, cy, radius - density, paint);
			paint.setStyle(Paint.Style.FILL);
		}
		if (text.length() > 0) {
			paint.setColor(Color.WHITE);
			paint.setTextAlign(Paint.Align.CENTER);
			// Three-character text such as "99+" gets a smaller font than one or two digits.
			paint.setTextSize(radius * (text.length() > 2 ? 0.8f : 1.1f));
			// Subtracting half of descent plus ascent centres the text vertically on cy.
			canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
		}
		return bitmap;
	}
}
