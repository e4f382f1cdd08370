/* Stand-in for the outside share SDK's platform class cn.sharesdk.sina.weibo.SinaWeibo (no registry serves it): only its name. */
package cn.sharesdk.sina.weibo;

public final class SinaWeibo {

	public static final String NAME = "SinaWeibo";

	private SinaWeibo() {
	}
}
