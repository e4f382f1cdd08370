/*
 * Base fragment that runs a load cycle for list data. refreshStart pauses the adapter and lets the
 * subclass prepare mBaseWebData through initWebData. It then either reads local data at once or
 * sends a request through WebStatus, with this fragment as its listener. The success and failure
 * callbacks lead to getNewData or refreshFinish: getNewData merges returned items into mListItems
 * and pushes them to mAdapter, and refreshFinish clears isRefreshing and closes the wait dialog.
 * Lifecycle methods pause, resume and dispose the adapter, report page start and end to Umeng, and
 * hand the destroyed fragment to LeakCanary.
 */
package com.xy.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.dalnonia.util.WebUnit;
import com.pelbenia.http.HttpRequest;
import com.squareup.leakcanary.RefWatcher;
import com.selmelio.playtianjin.ApplicationUtil;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.WebSignData;
import com.selmelio.playtianjin.web.WebStatueListener;
import com.selmelio.playtianjin.web.WebStatus;
import com.umeng.analytics.MobclickAgent;
import com.xy.ui.InfoDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseFragment extends Fragment implements
		WebStatueListener {
	private static final String TAG = "BaseFragment";

	// 页面名称(和友盟统计一致)
	protected String mPageName = TAG;
	protected Activity mActivity;
	protected List<Map<String, Object>> mListItems = new ArrayList<Map<String, Object>>();
	protected BaseWebAdapter mAdapter;
	protected BaseWebData mBaseWebData;
	private InfoDialog mDialog;
	protected View mView;
	/**
	 * When true, getNewData replaces the list with the new page. When false, it appends to the
	 * items the adapter already holds.
	 */
	protected boolean isClean = true;// 是否清空原来数据
	private boolean isRefresh = false;// 页面数据是否已刷新（切换页面时防刷新）
	protected boolean isRefreshing = false;// 数据是否正在刷新中
	protected boolean isLocationData = false;// 是否只有加载本地文件数据
	/**
	 * 发起网络请求方式 默认0
	 */
	protected int method = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void codeSuccess(AllStatus allStatus) {
		getNewData(allStatus);
	}

	@Override
	public void codeFailed(AllStatus allStatus) {
		refreshFinish();
	}

	@Override
	public void reLogin() {
		// Sends the same request again with the current mBaseWebData and method; isRefreshing
		// stays true in the meantime.
		setWebData();
	}

	@Override
	public void connectFailed(HttpRequest r, Exception e) {
		// On a network failure, a cached response for the same request is parsed and shown if one
		// exists. The refresh ends with no new data only when the cache is null or empty.
		String status = WebStatus.getCache(r);
		if (status != null && !status.equals("")) {
			getNewData(WebSignData.getStatus(status));
		} else {
			refreshFinish();
		}
	}

	protected void getNewData(AllStatus allStatus) {
		if (isClean) {// 清空原来数据
			mListItems.clear();
		} else {
			// Appending starts from a copy of the adapter's current items, so this branch needs
			// mAdapter to be set.
			mListItems = new ArrayList<Map<String, Object>>(mAdapter
					.getmListItems());
		}
		List<Map<String, Object>> listItems = mBaseWebData
				.getListItems(allStatus);
		// A null result leaves the list and the adapter untouched but still finishes the refresh.
		// On a non-null result, refreshDataFinish runs before the adapter receives the new list.
		if (listItems != null) {
			mListItems.addAll(new ArrayList<Map<String, Object>>(listItems));
			refreshDataFinish();
			if (mAdapter != null) {
				mAdapter.setListItems(mListItems);
				mAdapter.notifyDataSetChanged();
				mAdapter.onResume();
			}
		}
		refreshFinish();
	}

	@Override
	public void onAttach(Activity activity) {
		mActivity = activity;
		super.onAttach(activity);
	}

	/** 刷新开始函数 **/
	public void refreshStart() {
		// This flag stops overlapping loads: a second call while one is running does nothing until
		// refreshFinish clears it.
		if (isRefreshing == false) {
			isRefreshing = true;
			if (mAdapter != null) {
				mAdapter.onPause();
			}
			// initWebData runs before setWebData reads mBaseWebData, so the subclass can set or
			// update the request data there.
			initWebData();
			if (isLocationData == false) {
				// Without a network a toast is shown, but the request is still sent.
				if (!WebUnit.isNetworkAvailble(ApplicationUtil.getInstance())) {
					Toast.makeText(ApplicationUtil.getInstance(),
							"No network connection", Toast.LENGTH_SHORT)
							.show();
				}
				setWebData();
			} else {
				// Local-only pages skip the request and build the list from mBaseWebData with a
				// null status.
				getNewData(null);
			}
		}
	}

	protected synchronized void setWebData() {
		boolean isSign = false;
		// A request is sent only when mBaseWebData is a WebSignData; for any other value,
		// including null, nothing is sent.
		if (mBaseWebData instanceof WebSignData) {
			isSign = true;
		}
		if (mBaseWebData != null && isSign) {
			// A new WebStatus is created on each call and registered with this fragment as its
			// listener, so its result comes back through the WebStatueListener methods above.
			WebStatus mWebStatus = new WebStatus(
					ApplicationUtil.getInstance());
			mWebStatus.setWebStatueListener(this);
			mWebStatus.getData(method, (WebSignData) mBaseWebData);
		}
	}

	/** 刷新数据,并显示等待提示框函数 **/
	public void refreshAndShow(String str) {
		showWaitDialog(mActivity, str);
		refreshStart();
	}

	/** 刷新数据完成函数 **/
	protected void refreshDataFinish() {

	}

	/** 刷新完成函数 **/
	protected void refreshFinish() {
		isRefreshing = false;
		closeDialog();
	}

	/** 弹出等待框函数 **/
	public void showWaitDialog(Context context, String str) {
		// A new non-cancelable dialog is built only when none is showing, so repeated calls keep
		// the first dialog and its text.
		if (mDialog == null || mDialog.isShowing() == false) {
			mDialog = new InfoDialog(context);
			mDialog.setView(R.layout.ui_dialog_loading);
			mDialog.setContent(str);
			mDialog.setCancelable(false);
			mDialog.show();
		}
	}

	/** 关闭等待框函数 **/
	public void closeDialog() {
		// Any exception from cancel or dismiss is caught and dropped, so the lifecycle teardown
		// that calls this keeps going.
		try {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.cancel();
				mDialog.dismiss();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 初始化数据函数
	 **/
	protected abstract void initWebData();

	/**
	 * 实例化组件函数
	 **/
	protected abstract void findViewById();

	/**
	 * 监听器函数
	 **/
	protected abstract void setListener();

	@Override
	public void onResume() {
		if (mAdapter != null) {
			mAdapter.onResume();
		}
		// mPageName must be the same here and in onPause so that Umeng pairs the start and end
		// events.
		MobclickAgent.onPageStart(mPageName); // [统计页面]
		super.onResume();
	}

	@Override
	public void onPause() {
		if (mAdapter != null) {
			mAdapter.onPause();
		}
		MobclickAgent.onPageEnd(mPageName); // 保证 onPageEnd 在onPause
											// 之前调用
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		closeDialog();
		if (mAdapter != null) {
			// The adapter is disposed together with the view, and the item list is cleared at the
			// same time.
			mAdapter.onDispose();
			mListItems.clear();
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		closeDialog();
		ShareSDK.stopSDK(getActivity());
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		super.onDestroy();
		// After super.onDestroy the fragment is handed to LeakCanary, which reports it if it is
		// not garbage-collected afterwards.
		RefWatcher refWatcher = ApplicationUtil.getRefWatcher(getActivity());
		refWatcher.watch(this);
	}

	/**
	 * This flag is only stored and read here; callers decide when to set or check it.
	 */
	public boolean isRefresh() {
		return isRefresh;
	}

	public void setRefresh(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}

	public Activity getmActivity() {
		return mActivity;
	}

}
