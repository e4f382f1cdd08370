/*
 * Reads a whole file from the app's assets into a String by copying it in 1 KB chunks into a
 * memory buffer and decoding the bytes as UTF-8; any IOException is printed and turned into a null
 * result.
 */
package com.dalnonia.city.other;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
	/**
	 * 读取assets中的文本文件（UTF-8）；读取失败时返回null
	 */
	public static String readAssets(Context context, String fileName) {
		InputStream in = null;
		try {
			in = context.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// The stream is closed on success and on failure alike, and an error while closing is
			// only printed.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
