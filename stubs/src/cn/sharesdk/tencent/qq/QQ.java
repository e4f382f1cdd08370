/* Stand-in for the outside share SDK's platform class cn.sharesdk.tencent.qq.QQ (no registry serves it): only its name. */
package cn.sharesdk.tencent.qq;

public final class QQ {

	public static final String NAME = "QQ";

	private QQ() {
	}
}
