/*
 * Shared handling for request outcomes in a fragment. Each outcome closes the fragment's dialog
 * and re-enables the optional view. The two failure paths also show an error dialog: the server's
 * status description for a failed code, or a fixed message when the connection fails. Subclasses
 * supply reLogin.
 */
package com.selmelio.playtianjin.web;

import android.view.View;

import com.pelbenia.http.HttpRequest;
import com.xy.base.BaseFragment;
import com.xy.ui.InfoDialog;

/**<p>WebStatueListener的通用实现：codeSuccess、codeFailed和connectFailed中<br/>
 *关闭对话框并恢复控件可点击，codeFailed和connectFailed时还会弹出错误提示。<br/>
 *reLogin由子类实现。</p>
 */
public abstract class BaseWebStatus implements WebStatueListener {
	private BaseFragment mfragment;
	/**
	 * Optional control that is re-enabled after each outcome; when it is null, that step is
	 * skipped.
	 */
	private View mView;
	/**view是需要设置是否可以点击的控件，没有可以设置为null
	 * @param view
	 */
	public BaseWebStatus(BaseFragment baseFragment,View view) {
		mfragment=baseFragment;
		mView=view;
	}
	@Override
	public void codeSuccess(AllStatus allStatus) {
		mfragment.closeDialog();
		if (mView != null)
			mView.setEnabled(true);
	}
	@Override
	public void codeFailed(AllStatus allStatus) {
		InfoDialog.ShowErrorDialog(mfragment.getActivity(), allStatus.getStatusDesc());
		mfragment.closeDialog();
		if (mView != null)
			mView.setEnabled(true);
	}
	@Override
	public void connectFailed(HttpRequest httpRequest, Exception e) {
		mfragment.closeDialog();
		InfoDialog.ShowErrorDialog(mfragment.getActivity(), "网络连接失败");
		if (mView != null)
			mView.setEnabled(true);
	}
	
}
