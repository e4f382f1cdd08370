/* Stand-in for the outside one-key share panel's cn.sharesdk.onekeyshare.PlatformListFakeActivity (no registry serves it): only the nested listener type the app names. */
package cn.sharesdk.onekeyshare;

public final class PlatformListFakeActivity {

	private PlatformListFakeActivity() {
	}

	/** Told which platform the user picked in the share panel, before the share is made. */
	public interface OnShareButtonClickListener {
		void onClick(String platformName);
	}
}
