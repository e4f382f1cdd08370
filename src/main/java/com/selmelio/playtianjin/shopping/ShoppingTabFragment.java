/*
 * Hosts the mall screen, a search box above two pager tabs backed by ShoppingTabAdapter. The first
 * page reloads on every resume; if the pager has not attached it yet, the reload waits for the
 * first layout. Any other tab reloads when it is selected, unless it is already refreshing. The
 * fragment is registered with EventBus only between onStart and onStop.
 */
package com.selmelio.playtianjin.shopping;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.event.LoginEvent;
import com.xy.base.BaseFragment;
import com.xy.base.BaseListViewFragment;
import com.xy.base.BaseTab;
import com.xy.base.BaseTabFragment;

import de.greenrobot.event.EventBus;

/**
 * 首页商城界面
 * 
 */
public class ShoppingTabFragment extends BaseTabFragment {
	
	/** 搜索框 */
	private EditText mEditText;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		mView = inflater.inflate(R.layout.fragment_main_shopping, null);
		// Uses the child fragment manager because the tab pages are nested inside this fragment.
		mAdapter = new ShoppingTabAdapter(mActivity, getChildFragmentManager());
		return mView;
	}
	
	/**
	 * 初始化值
	 */
	protected void initValue() {
		String[] array = { "京东专供 ", "抱团特供"};
		mTabTitle = array;
		Title = "";
	}
	
	/**
	 * 加载控件、数据
	 */
	protected void findViewById() {
		super.findViewById();
		mEditText = (EditText) mView.findViewById(R.id.edtSearch);
	}
	
	@Override
	protected void setListener() {
		mEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		mBaseTab.setOnTabSelected(new BaseTab.OnTabSelected() {
			@Override
			public void TabSelected(int position) {
				// The selected position indexes the same fragment instances the pager shows.
				BaseFragment baseFragment = ((ShoppingTabAdapter) mAdapter).getFragList()[position];
				// 重新从第一页加载并替换已有的行，不把最后一页再追加一次
				if (!baseFragment.isRefresh()) {
					((BaseListViewFragment) baseFragment).onRefresh();
				}
			}
		});
	}
	
	/**
	 * 请求服务器数据 
	 */
	protected void initWebData() {
	}

	/**
	 * EventBus matches this method by its onEventMainThread name and LoginEvent parameter; the
	 * body does nothing.
	 */
	public void onEventMainThread(LoginEvent event) {
	}

	@Override
	public void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
	}

	/**
	 * 页面执行完onStart后执行
	 */
	@Override
	public void onResume() {
		super.onResume();
		final BaseFragment baseFragment = ((ShoppingTabAdapter) mAdapter).getFragList()[0];
		// If the page is already added, it is refreshed right away.
		if (baseFragment.isAdded()) {
			((BaseListViewFragment) baseFragment).onRefresh();
		} else {
			// 第一次显示时ViewPager到第一次布局才建立页面，建好后再刷新
			mView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// Global layout can fire many times; the listener removes itself the first
					// time the page is added, so the refresh runs once.
					if (baseFragment.isAdded()) {
						mView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						baseFragment.refreshStart();
					}
				}
			});
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}
	
	
}
