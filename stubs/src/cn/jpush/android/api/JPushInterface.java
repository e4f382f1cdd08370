/* Stand-in for the outside push SDK's cn.jpush.android.api.JPushInterface (no registry serves it): push is a service and is not rebuilt, so its calls are plain. */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

	private JPushInterface() {
	}

	/** Plain: there is no push log. */
	public static void setDebugMode(boolean debug) {
	}

	/** Plain: there is no push service to start. */
	public static void init(Context context) {
	}

	/** Plain: no push service keeps the alias or tags; a callback, if given, hears that the call was taken (0). */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags, AliasTagsCallback callback) {
		if (callback != null) {
			callback.gotResult(0, alias, tags);
		}
	}
}
