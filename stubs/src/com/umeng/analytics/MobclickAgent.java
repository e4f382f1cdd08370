/* Stand-in for the outside analytics SDK's com.umeng.analytics.MobclickAgent (no registry serves it): page statistics are a service and are not rebuilt, so its calls are plain. */
package com.umeng.analytics;

public class MobclickAgent {

	private MobclickAgent() {
	}

	/** Plain: no statistics are sent. */
	public static void onPageStart(String pageName) {
	}

	/** Plain: no statistics are sent. */
	public static void onPageEnd(String pageName) {
	}
}
