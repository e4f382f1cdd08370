/*
 * Drives the personal page: a non-pullable list from UserAdapter, a title button that opens the
 * profile editor, and a message-count query. Each resume calls refreshStart, which runs the base
 * refresh and then asks the server for the user's message total. A RefreshMessageEvent from
 * EventBus starts the same query. The result is posted as a MessageEvent, and the launcher icon
 * badge is set to how far the total exceeds the locally stored count.
 */
package com.selmelio.playtianjin.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.StartInterfaceActivity;
import com.selmelio.playtianjin.data.ReadUserData;
import com.selmelio.playtianjin.event.MessageEvent;
import com.selmelio.playtianjin.event.RefreshMessageEvent;
import com.selmelio.playtianjin.user.middle.WebUserMessage;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebStatus;
import com.xy.base.BaseListViewFragment;
import com.xy.ui.badge.AppShortCutUtil;

import de.greenrobot.event.EventBus;

public class UserFragment extends BaseListViewFragment{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so a view rebuilt in between does not
		// register twice. RefreshMessageEvent reaches onEventMainThread only in between.
		EventBus.getDefault().register(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mInflater=inflater;
		mView=inflater.inflate(R.layout.fragment_base_list_title, null);
		
		return mView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Pull-to-refresh is off; the list is refreshed on every resume instead.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
	}
	
	@Override
	protected void setTitle() {
		mPageName="个人";
		mBaseTitle.setTitle("个人");
		mBaseTitle.setSetButton(R.drawable.btn_default_main_border_bg, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent();
				intent.setClass(mActivity, UserInfoActivity.class);
				mActivity.startActivity(intent);
			}
		});
		// The text is set after setSetButton, which supplies the background and click handler.
		mBaseTitle.getmBtnSet().setText("完善信息");
	}
	
	@Override
	protected void setAdapter() {
		mAdapter =new UserAdapter(mActivity, this);
	}
	
	@Override
	protected void initWebData() {
		// Builds the request object for the page's user data, carrying the user name read from
		// stored data.
		mBaseWebData =new WebUserInfo(mActivity);
		((WebUserInfo)mBaseWebData).setUserName(ReadUserData.getUserName(mActivity));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		refreshStart();
		
	}
	
	@Override
	public void refreshStart() {
		super.refreshStart();
		WebUserMessage();
	}
	
	/**
	 * Each call builds a new request object and status listener, so repeated queries share no
	 * state.
	 */
	private void WebUserMessage() {
		WebUserMessage webData =new WebUserMessage(mActivity);
		webData.setWebAddress("0","1");
		
		WebStatus webStatus =new WebStatus(mActivity);
		webStatus.setWebStatueListener(new BaseWebStatus(this, null) {
			@Override
			public void codeSuccess(AllStatus status) {
				// The raw total is posted before the badge is computed, so subscribers get the
				// full count, not the difference.
				EventBus.getDefault().post(new MessageEvent(status.getTotalCount()));
				int currentNum =status.getTotalCount();
				int oldNum =ReadUserData.MesssageCount(UserFragment.this.mActivity);
				// The badge shows only the excess over the stored count: 12 on the server and 9
				// stored gives "3". If the stored count is higher, the negative difference is
				// still passed on as text.
				int num =currentNum - oldNum;
				
				AppShortCutUtil.addNumShortCut(UserFragment.this.mActivity, StartInterfaceActivity.class, true, ""+num, false);
			}
			
			@Override
			public void reLogin() {
				// A re-login signal reissues the whole query with a new request and a new
				// listener.
				UserFragment.this.WebUserMessage();
			}
		});
		webStatus.getData(HttpUtil.METHOD_GET, webData);
	}
	
	/**
	 * EventBus calls this on the main thread for each RefreshMessageEvent posted while the
	 * fragment is registered.
	 */
	public void onEventMainThread(RefreshMessageEvent event) {
		WebUserMessage();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
