/*
 * Loads a properties stream and copies out only the requested keys, so the map has one entry per
 * distinct key, with null for missing ones. The stream is not closed here.
 */
package com.pelbenia.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class PropertyUtil {
	/**
	 * 读取properties，返回指定键的值（没有的键值为null）
	 */
	public static Map<String, String> getMapProperty(InputStream inputStream, String... keys) throws IOException {
		Properties properties = new Properties();
		properties.load(inputStream);
		Map<String, String> map = new HashMap<String, String>();
		for (String key : keys) {
			map.put(key, properties.getProperty(key));
		}
		return map;
	}
}
