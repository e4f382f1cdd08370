/* Stand-in for the outside one-key share panel's cn.sharesdk.onekeyshare.OnekeyShareTheme (no registry serves it). */
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
	CLASSIC
}
