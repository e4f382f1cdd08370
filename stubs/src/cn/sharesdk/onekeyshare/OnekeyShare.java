/* Stand-in for the outside one-key share panel cn.sharesdk.onekeyshare.OnekeyShare (shipped as a modified copy with the app; no registry serves it): a small working replacement that lets the user pick a platform, records the share in files/shares.txt and reports success to the app's OnShareListener. */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.selmelio.playtianjin.share.OnShareListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {

	/** 面板里的平台，用应用代码里的名字 */
	private static final String[] PLATFORMS = { "SinaWeibo", "QZone", "QQ", "Wechat", "WechatMoments" };
	/** 每次分享在应用 files 目录下这个文件里记一行：平台、标题、内容、链接、图片，以 Tab 分隔 */
	public static final String RECORD_FILE = "shares.txt";

	private final Set<String> mHidden = new HashSet<String>();
	private OnShareListener mOnShareListener;
	private ShareContentCustomizeCallback mCustomizeCallback;
	private PlatformListFakeActivity.OnShareButtonClickListener mShareButtonClickListener;
	private String mTitle;
	private String mText;
	private String mUrl;
	private String mImageUrl;
	private String mImagePath;
	private String mPlatform;

	/** Plain: the panel has one look. */
	public void setTheme(OnekeyShareTheme theme) {
	}

	public void setOnShareListener(OnShareListener onShareListener) {
		mOnShareListener = onShareListener;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	/** Plain: the record keeps the share's own url (setUrl). */
	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
		mText = text;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public void setImageUrl(String imageUrl) {
		mImageUrl = imageUrl;
	}

	public void setImagePath(String imagePath) {
		mImagePath = imagePath;
	}

	/** Plain: the site is not part of the record. */
	public void setSite(String site) {
	}

	/** Plain: the site is not part of the record. */
	public void setSiteUrl(String siteUrl) {
	}

	/** Plain: there is no edit page, every share goes out as set. */
	public void setSilent(boolean silent) {
	}

	/** Shares straight to this platform instead of letting the user pick one. */
	public void setPlatform(String platform) {
		mPlatform = platform;
	}

	/** Plain: the panel is always a dialog. */
	public void setDialogMode() {
	}

	/** Plain: sharing needs no sign-in here. */
	public void disableSSOWhenAuthorize() {
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		mCustomizeCallback = callback;
	}

	public void setOnShareButtonClickListener(PlatformListFakeActivity.OnShareButtonClickListener listener) {
		mShareButtonClickListener = listener;
	}

	/** Takes the platform out of the panel; callers may do it right after show(). */
	public void addHiddenPlatform(String platform) {
		mHidden.add(platform);
	}

	/**
	 * Opens the panel, or shares to the platform given with setPlatform. Both happen in a later
	 * turn of the main thread, after the caller's addHiddenPlatform calls.
	 */
	public void show(final Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mPlatform != null) {
					share(context, mPlatform);
				} else {
					showPanel(context);
				}
			}
		});
	}

	private void showPanel(final Context context) {
		final List<String> names = new ArrayList<String>();
		for (String name : PLATFORMS) {
			if (!mHidden.contains(name)) {
				names.add(name);
			}
		}
		new AlertDialog.Builder(context)
				.setTitle("分享到")
				.setItems(names.toArray(new String[names.size()]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String name = names.get(which);
						if (mShareButtonClickListener != null) {
							mShareButtonClickListener.onClick(name);
						}
						share(context, name);
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	private void share(Context context, String name) {
		Platform platform = ShareSDK.getPlatform(context, name);
		Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle(mTitle);
		params.setText(mText);
		params.setUrl(mUrl);
		params.setImageUrl(mImageUrl);
		params.setImagePath(mImagePath);
		if (mCustomizeCallback != null) {
			mCustomizeCallback.onShare(platform, params);
		}
		try {
			record(context, name, params);
		} catch (IOException e) {
			e.printStackTrace();
			if (mOnShareListener != null) {
				mOnShareListener.onFailed();
			}
			return;
		}
		if (mOnShareListener != null) {
			mOnShareListener.onSuccess(name);
		}
	}

	private static void record(Context context, String name, Platform.ShareParams params) throws IOException {
		String image = params.getImageUrl() != null && !params.getImageUrl().equals("")
				? params.getImageUrl() : params.getImagePath();
		String line = field(name) + "\t" + field(params.getTitle()) + "\t" + field(params.getText())
				+ "\t" + field(params.getUrl()) + "\t" + field(image) + "\n";
		FileOutputStream out = context.openFileOutput(RECORD_FILE, Context.MODE_APPEND);
		try {
			out.write(line.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	/** One share stays on one line: backslash, tab and line breaks are escaped; null is empty. */
	private static String field(String value) {
		if (value == null) {
			return "";
		}
		return value.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n").replace("\r", "\\r");
	}
}
