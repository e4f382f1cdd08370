/*
 * Reads a UTF-8 text file from the app's assets through another helper, and turns a null result
 * into an empty string.
 */
package com.selmelio.playtianjin.tool;

import android.content.Context;

public class FileUtil {

	/**
	 * assets 下文件的文本（UTF-8），读不到时为 ""
	 */
	public static String getFromAssets(Context context, String path) {
		String text = com.dalnonia.city.other.FileUtil.readAssets(context, path);
		return text == null ? "" : text;
	}
}
