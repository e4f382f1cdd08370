/* Stand-in for the outside share SDK's platform class cn.sharesdk.tencent.qzone.QZone (no registry serves it): only its name. */
package cn.sharesdk.tencent.qzone;

public final class QZone {

	public static final String NAME = "QZone";

	private QZone() {
	}
}
