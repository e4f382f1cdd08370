/*
 * Shows the paged friends list, with a title button that opens the invite screen. setTitle also
 * reads the key_map argument into map, which getMap exposes. initWebData builds the request from
 * the current page and limit, and onResume resets to the first page before refreshing.
 */
package com.selmelio.playtianjin.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.SerializableMap;
import com.selmelio.playtianjin.user.middle.UserInviteActivity;
import com.xy.base.BaseListViewFragment;

import java.util.Map;

public class UserFriendsFragment extends BaseListViewFragment{
	
	private Map<String, Object> map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater=inflater;
		mView=inflater.inflate(R.layout.fragment_base_list_title, null);
		return mView;
	}
	
	@Override
	protected void setTitle() {
		mPageName="好友列表";
		mBaseTitle.setTitle("好友列表");
		super.setDefaultBack();
		initData();
		mBaseTitle.setSetButton(R.drawable.btn_default_main_border_bg, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent();
				intent.setClass(mActivity, UserInviteActivity.class);
				mActivity.startActivity(intent);
			}
		});
		mBaseTitle.getmBtnSet().setText("邀请好友");
		
	}
	
	private void initData() {
		// Any failure while reading the argument, such as a missing bundle or key, is caught and
		// ignored; map then stays null, and getMap returns null.
		try {
			SerializableMap serializableMap=(SerializableMap) getArguments().getSerializable("key_map");
			map =serializableMap.getMap();
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void setAdapter() {
		mAdapter =new UserFriendsAdapter(mActivity, this);
	}
	
	@Override
	protected void initWebData() {
		mBaseWebData =new WebUserFriends(mActivity);
		((WebUserFriends)mBaseWebData).setWebAddress(""+Math.min(mLimit*mCurrentPage, mTotalCount),mLimit+"");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The list is reloaded from its first page on every resume, so a page loaded by a pull is
		// not appended a second time.
		isClean = true;
		mCurrentPage = 0;
		refreshStart();
	}
	
	public Map<String, Object> getMap() {
		return map;
	}
	
}
