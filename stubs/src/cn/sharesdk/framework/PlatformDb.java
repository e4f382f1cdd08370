/* Stand-in for the outside share SDK's per-platform account record (the object Platform.getDb() returns; no registry serves it). */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in account of one platform, as key/value pairs. Sign-in is not rebuilt, so nothing
 * fills it and every value reads null.
 */
public class PlatformDb {

	private final Map<String, String> mValues = new HashMap<String, String>();

	PlatformDb() {
	}

	public synchronized String get(String key) {
		return mValues.get(key);
	}

	public String getUserId() {
		return get("userID");
	}

	public String getUserName() {
		return get("nickname");
	}

	public String getUserIcon() {
		return get("icon");
	}

	synchronized void clear() {
		mValues.clear();
	}
}
