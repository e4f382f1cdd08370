/*
 * Reports whether the device has an active network that is connected; a missing
 * ConnectivityManager or no active network counts as offline.
 */
package com.dalnonia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class WebUnit {
	/**
	 * 当前是否有已连接的网络
	 */
	public static boolean isNetworkAvailble(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
