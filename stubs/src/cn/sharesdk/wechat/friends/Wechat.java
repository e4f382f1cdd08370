/* Stand-in for the outside share SDK's platform class cn.sharesdk.wechat.friends.Wechat (no registry serves it): only its name. */
package cn.sharesdk.wechat.friends;

public final class Wechat {

	public static final String NAME = "Wechat";

	private Wechat() {
	}
}
