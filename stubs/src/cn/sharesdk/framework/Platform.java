/* Stand-in for the outside share SDK's cn.sharesdk.framework.Platform (no registry serves it): third-party sign-in is a sign-in service and is not rebuilt, so showUser reports an error. */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {

	/** Action code of a user-info request (showUser). */
	public static final int ACTION_USER_INFOR = 8;

	private final String mName;
	private final PlatformDb mDb = new PlatformDb();
	private PlatformActionListener mListener;

	Platform(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}

	public PlatformDb getDb() {
		return mDb;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		mListener = listener;
	}

	/** Plain: there is no single sign-on client to use or skip. */
	public void SSOSetting(boolean disabled) {
	}

	/**
	 * Asks for the signed-in user's info. No sign-in service is available here, so the listener
	 * gets onError on the main thread.
	 */
	public void showUser(String account) {
		final PlatformActionListener listener = mListener;
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onError(Platform.this, ACTION_USER_INFOR,
						new IllegalStateException("sign-in with " + mName + " is not available"));
			}
		});
	}

	/** Forgets the signed-in account. */
	public void removeAccount() {
		mDb.clear();
	}

	/** The content of one share, handed to the ShareContentCustomizeCallback before it is sent. */
	public static class ShareParams {
		private String title;
		private String text;
		private String url;
		private String imageUrl;
		private String imagePath;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getImagePath() {
			return imagePath;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}
	}
}
