/* Stand-in for the outside update SDK's com.umeng.update.UmengUpdateAgent (no registry serves it): the update service is not rebuilt, so the check answers "no update". */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	/** 没有更新 */
	private static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener sListener;

	private UmengUpdateAgent() {
	}

	/** Plain: with no update there is nothing to pop up. */
	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		sListener = listener;
	}

	/** Plain: never reached, since no update is offered. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}

	/** Checks for an update: the listener set last hears "no update" on the main thread. */
	public static void forceUpdate(Context context) {
		final UmengUpdateListener listener = sListener;
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onUpdateReturned(STATUS_NO_UPDATE, null);
			}
		});
	}
}
