/*
 * Fragment base that finds the title bar view and wraps it in a BaseTitle only when the layout has
 * one. It then calls setTitle and setListener in that order, so subclasses find mBaseTitle ready
 * when it exists.
 */
package com.xy.base;

import android.os.Bundle;
import android.view.View;

import com.selmelio.playtianjin.R;

/**
 * 含有标题的fragment
 * 
 */
public abstract class BaseTitleFragment extends BaseFragment {
	
	/*************** 布局初始化 **************************/
	protected View mTitleView;
	protected BaseTitle mBaseTitle;
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findViewById();
		if (mTitleView != null) {
			mBaseTitle = new BaseTitle(mTitleView);
		}
		setTitle();
		setListener();

	}
	
	

	protected abstract void setTitle();



	@Override
	protected void findViewById() {
		mTitleView = mView.findViewById(R.id.ui_rl_title);
	}



	/**
	 * Needs mBaseTitle, so the layout must contain ui_rl_title; the back button finishes the host
	 * activity.
	 */
	protected void setDefaultBack(){
		mBaseTitle.setBackButton(R.drawable.btn_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
	}

}
