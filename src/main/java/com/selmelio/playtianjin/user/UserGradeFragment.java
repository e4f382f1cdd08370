/*
 * Shows the user's grade page as a list with pull-to-refresh turned off. The list is loaded
 * through WebUserGrade on every resume. setTitle also reads the key_map argument into map, which
 * rows can read through getMap.
 */
package com.selmelio.playtianjin.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.SerializableMap;
import com.xy.base.BaseListViewFragment;

import java.util.Map;

public class UserGradeFragment extends BaseListViewFragment{
	
	/**
	 * The map from the launching screen, returned unchanged by getMap.
	 */
	private Map map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater =inflater;
		mView =inflater.inflate(R.layout.fragment_base_list_title, null);
		return mView;
	}
	
	@Override
	protected void setTitle() {
		mPageName="我的等级";
		mBaseTitle.setTitle("我的等级");
		super.setDefaultBack();
		initData();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
	}
	
	private void initData() {
		// The fragment must be started with a SerializableMap under key_map; a missing bundle or
		// key throws here.
		SerializableMap serializableMap =(SerializableMap) getArguments().getSerializable("key_map");
		map =serializableMap.getMap();
	}
	
	@Override
	protected void setAdapter() {
		mAdapter =new UserGradeAdapter(mActivity, this);
	}
	
	@Override
	protected void initWebData() {
		mBaseWebData =new WebUserGrade(mActivity);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		refreshStart();
	}
	
	public Map getMap() {
		return map;
	}

}
