/*
 * Opens the activity detail screen for a WebViewData.
 */
package com.selmelio.playtianjin.activity.setting;

import android.app.Activity;
import android.content.Intent;

import com.selmelio.playtianjin.activity.ActivityDescribeActivity;

public class WebViewMethod {

	/**
	 * 打开活动详情页
	 * 
	 * @param baseWebViewData 传递到下个activity中的对象
	 * @param isShare 是否含有分享
	 */
	public static void startWebView(Activity mActivity,
			WebViewData baseWebViewData, boolean isShare) {
		Intent intent = new Intent();
		intent.setClass(mActivity, ActivityDescribeActivity.class);// 设置跳转的目的类
		// The receiving screen reads the object by KEY_ID and reads share to decide whether to
		// offer sharing.
		intent.putExtra("KEY_ID", baseWebViewData);// 将baseWebViewData对象传递到下个activity中
		intent.putExtra("share", isShare);
		mActivity.startActivity(intent);
	}

}
