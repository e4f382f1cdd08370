/*
 * Fetches a URL with a blocking GET and decodes the body with the charset named in the response's
 * Content-Type.
 */
package com.selmelio.playtianjin.activity.setting;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 取网页源码（GET），在子线程里调用。
 */
public class getHTML {

	private static final int TIME_OUT = 10 * 1000;

	/**
	 * Throws on a bad URL, on a connect or read that takes more than 10 seconds, and on a non-2xx
	 * status. The finally block disconnects the connection in every case.
	 */
	public static String getHtml(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(TIME_OUT);
		conn.setReadTimeout(TIME_OUT);
		try {
			// 非 2xx 时 getInputStream 抛出 IOException
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toString(getCharset(conn.getContentType()));
		} finally {
			conn.disconnect();
		}
	}

	// Content-Type 里的 charset，没有就按 UTF-8
	private static String getCharset(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					// Skips the 8 characters of "charset=", so "text/html; charset=\"GBK\"" yields
					// GBK.
					return part.substring(8).replace("\"", "").trim();
				}
			}
		}
		return "UTF-8";
	}
}
