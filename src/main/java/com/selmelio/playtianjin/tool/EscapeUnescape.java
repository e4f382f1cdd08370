/*
 * Decodes percent escapes the way JavaScript's unescape does, scanning left to right: a %u
 * followed by four hex digits becomes one UTF-16 char, and a % followed by two hex digits becomes
 * one char. Every other character is copied as is, including a % that starts neither form, e.g.
 * "%zz" stays "%zz".
 */
package com.selmelio.playtianjin.tool;

/**
 * 与 JS 的 unescape 相同：%uXXXX 和 %XX 还原成字符，其余原样保留。
 */
public class EscapeUnescape {

	public static String unescape(String src) {
		StringBuilder sb = new StringBuilder(src.length());
		int i = 0;
		while (i < src.length()) {
			char c = src.charAt(i);
			if (c == '%') {
				if (i + 6 <= src.length() && src.charAt(i + 1) == 'u'
						&& isHex(src, i + 2, 4)) {
					sb.append((char) Integer.parseInt(src.substring(i + 2, i + 6), 16));
					i += 6;
					continue;
				}
				if (i + 3 <= src.length() && isHex(src, i + 1, 2)) {
					sb.append((char) Integer.parseInt(src.substring(i + 1, i + 3), 16));
					i += 3;
					continue;
				}
			}
			sb.append(c);
			i++;
		}
		return sb.toString();
	}

	private static boolean isHex(String s, int start, int count) {
		for (int i = start; i < start + count; i++) {
			if (Character.digit(s.charAt(i), 16) < 0) {
				return false;
			}
		}
		return true;
	}
}
