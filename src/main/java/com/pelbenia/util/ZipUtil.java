/*
 * Inflates a gzip byte array fully in memory in 1 KB reads and decodes the result as UTF-8. A bad
 * header or a corrupt stream raises IOException, which is printed and returned as null.
 */
package com.pelbenia.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class ZipUtil {
	/**
	 * 解压gzip数据为UTF-8文本；数据不是gzip时返回null
	 */
	public static String uncompress(byte[] data) {
		GZIPInputStream in = null;
		try {
			in = new GZIPInputStream(new ByteArrayInputStream(data));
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
