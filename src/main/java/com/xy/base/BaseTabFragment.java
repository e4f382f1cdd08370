/*
 * Fragment base that adds a tab strip and pager under the title bar by handing the rl_tab layout
 * to a BaseTab. The parent's onActivityCreated runs findViewById, which builds the BaseTab with
 * whatever mAdapter holds at that moment. After that, initValue lets the subclass fill in the
 * titles, pop list and title text, and initTab applies them.
 */
package com.xy.base;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.selmelio.playtianjin.R;

/**
 * 含有标题title和导航栏tab的fragment
 * 
 */
public abstract class BaseTabFragment extends BaseTitleFragment {

	/*************** 布局初始化 **************************/
	protected RelativeLayout mRLTab;
	protected String[] mTabTitle = new String[] { "子标题1", "子标题2" };
	protected String[] mPopList = null;
	protected BaseTab mBaseTab;

	
	protected FragmentPagerAdapter mAdapter; // 适配器
	protected LayoutInflater mInflater; // 布局

	
	protected String Title = "标题";
	
	
	protected abstract void initValue();
	
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initValue();		
		initTab();
	}

	@Override
	protected void setTitle() {
	}

	@Override
	protected void findViewById() {
		super.findViewById();
		mRLTab = (RelativeLayout) mView.findViewById(R.id.rl_tab);
		mBaseTab = new BaseTab(mRLTab, mActivity, mAdapter);
	}

	/**
	 * The pop list is attached only after init, because it hooks the last button that init
	 * creates.
	 */
	protected void initTab() {
		
		if (mBaseTitle != null){
			mBaseTitle.setTitle(Title);
		}
		
		mBaseTab.init(mInflater,mTabTitle);
		if (mPopList != null)
		{
			mBaseTab.setPopupWindow(mPopList);
		}
		
	}
	
	public void setTabTitle(String[] title){
		mBaseTab.setTabTitle(title);
	}

}
