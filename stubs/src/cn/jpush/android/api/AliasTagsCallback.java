/* Stand-in for the outside push SDK's callback of JPushInterface.setAliasAndTags (no registry serves it; the app only passes null, so the name is this stand-in's own). */
package cn.jpush.android.api;

import java.util.Set;

public interface AliasTagsCallback {

	/** code 0: the call was taken. */
	void gotResult(int code, String alias, Set<String> tags);
}
