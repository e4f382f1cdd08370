/*
 * Chooses a directory for the app's own files, with internal storage as the fallback, and returns
 * it as a path ending in a slash.
 */
package com.dalnonia.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CommonUtil {
	/**
	 * 外部存储是否可用
	 */
	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 应用文件的根目录，以"/"结尾：有外部存储时用应用的外部文件目录，否则用内部文件目录
	 */
	public static String getRootFilePath(Context context) {
		File root = null;
		if (hasSDCard()) {
			root = context.getExternalFilesDir(null);
		}
		// getExternalFilesDir can return null even when storage is mounted, and that case also
		// falls back to internal storage.
		if (root == null) {
			root = context.getFilesDir();
		}
		return root.getAbsolutePath() + "/";
	}
}
