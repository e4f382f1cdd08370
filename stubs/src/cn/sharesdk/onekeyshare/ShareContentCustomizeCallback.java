/* Stand-in for the outside one-key share panel's cn.sharesdk.onekeyshare.ShareContentCustomizeCallback (no registry serves it). */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/** Lets the app change the content for the chosen platform just before it is shared. */
public interface ShareContentCustomizeCallback {

	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
