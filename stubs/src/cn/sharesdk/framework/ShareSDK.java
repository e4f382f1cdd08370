/* Stand-in for the outside share SDK's entry class cn.sharesdk.framework.ShareSDK (no registry serves it): one Platform per name; start and stop are plain. */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

	private static final Map<String, Platform> sPlatforms = new HashMap<String, Platform>();

	private ShareSDK() {
	}

	/** Plain: nothing to start. */
	public static void initSDK(Context context) {
	}

	/** Plain: nothing to stop. */
	public static void stopSDK(Context context) {
	}

	/** The same Platform object is handed out for a name each time. */
	public static synchronized Platform getPlatform(String name) {
		Platform platform = sPlatforms.get(name);
		if (platform == null) {
			platform = new Platform(name);
			sPlatforms.put(name, platform);
		}
		return platform;
	}

	public static Platform getPlatform(Context context, String name) {
		return getPlatform(name);
	}
}
