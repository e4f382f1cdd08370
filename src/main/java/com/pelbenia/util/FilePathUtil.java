/*
 * Builds absolute paths under the app cache directory. The result of mkdirs is not checked, and
 * the path is returned either way.
 */
package com.pelbenia.util;

import android.content.Context;

import java.io.File;

public class FilePathUtil {
	/**
	 * 应用缓存目录下的 dir/fileName 的绝对路径，目录不存在时创建；fileName为空时返回目录本身
	 */
	public static String makeFilePath(Context context, String dir, String fileName) {
		File folder = new File(context.getCacheDir(), dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		if (fileName == null || fileName.equals("")) {
			return folder.getAbsolutePath();
		}
		return new File(folder, fileName).getAbsolutePath();
	}
}
