/*
 * Binds the buttons in the user page's options row. Each button opens a screen: activities, points
 * detail, points rules in a web view, friends list, about, logout, or a manual update check. The
 * constructor looks up every button and attaches its listener once. SetValue later stores the
 * first data item, and the friends button hands that map to the next screen when clicked.
 */
package com.selmelio.playtianjin.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.WebViewActivity;
import com.selmelio.playtianjin.data.SerializableMap;
import com.selmelio.playtianjin.data.UserData;
import com.selmelio.playtianjin.event.LoginEvent;
import com.selmelio.playtianjin.event.LogoutEvent;
import com.selmelio.playtianjin.profit.ProfitDetailActivity;
import com.selmelio.playtianjin.user.activity.UserActivityActivity;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.xy.base.BaseFragment;
import com.xy.base.BaseOneView;
import com.xy.ui.InfoDialog;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class ItemUserInfoSelect extends BaseOneView {

	private Button mBtnActivity,mBtnProfit,mBtnScore,mBtnFriend,mBtnAbout,mBtnExit,mBtnUpdate;
	/**
	 * Taken from the row view and used to start most screens; the rules button starts its screen
	 * from the fragment's activity instead.
	 */
	private Context mContext;
	
	/**
	 * First item of the adapter's list, stored by SetValue; the friends button passes it on under
	 * key_map.
	 */
	private Map<String, Object> mMap;
	
	private BaseFragment mBaseFragment;
	
	/**
	 * findViewById must fill the button fields before setListener runs, because setListener calls
	 * methods on each of them.
	 */
	public ItemUserInfoSelect(View view,BaseFragment baseFragment) {
		super(view);
		mContext =view.getContext();
		mBaseFragment =baseFragment;
		findViewById();
		setListener();
	}
	
	@Override
	protected void findViewById() {
		super.findViewById();
		mBtnActivity =(Button) mView.findViewById(R.id.btnActivity);
		mBtnProfit =(Button) mView.findViewById(R.id.btnProfit);
		mBtnScore =(Button) mView.findViewById(R.id.btnScore);
		mBtnFriend =(Button) mView.findViewById(R.id.btnFriend);
		mBtnAbout =(Button) mView.findViewById(R.id.btnAbout);
		mBtnExit =(Button) mView.findViewById(R.id.btnExit);
		mBtnUpdate =(Button) mView.findViewById(R.id.btnUpdate);
	}

	private void setListener() {
		mBtnActivity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent();
				intent.setClass(mContext, UserActivityActivity.class);
				mContext.startActivity(intent);
			}
		});
		//====================================================================================================================
		//积分明细
		mBtnProfit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent();
				intent.setClass(mContext, ProfitDetailActivity.class);
				mContext.startActivity(intent);
			}
		});
		//====================================================================================================================
		//积分规则
		mBtnScore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent();
				// The web view screen receives its page address and title through the url and name
				// extras.
				intent.setClass(mBaseFragment.getmActivity(), WebViewActivity.class);
				intent.putExtra("url", "http://rules.example/mobile/rule.html");
				intent.putExtra("name", "积分规则");
				mBaseFragment.getmActivity().startActivity(intent);
			}
		});
		//====================================================================================================================
		//好友列表
		mBtnFriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent();
				intent.setClass(mContext, UserFriendsActivity.class);
				// The map is wrapped in SerializableMap so it can travel as an Intent extra;
				// UserFriendsFragment reads it back from key_map.
				SerializableMap serializableMap =new SerializableMap();
				serializableMap.setMap(mMap);
				intent.putExtra("key_map", serializableMap);
				mContext.startActivity(intent);
			}
		});
		//====================================================================================================================
		//关于
		mBtnAbout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent();
				intent.setClass(mContext,AboutActivity.class);
				mContext.startActivity(intent);
			}
		});
		//====================================================================================================================
		//退出登录
		mBtnExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Steps in order: clear the stored login data, post a LogoutEvent to EventBus
				// subscribers, set the static login state to UserLogin, then open the login
				// screen.
				UserData.Logout(mContext);
				EventBus.getDefault().post(new LogoutEvent());
				LoginEvent.CurrentState =LoginEvent.UserLogin;
				
				Intent intent =new Intent();
				intent.setClass(mContext, UserLoginActivity.class);
				mContext.startActivity(intent);
			}
		});
		//====================================================================================================================
		//版本更新
		mBtnUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Auto popup is turned off so the listener below decides what to show. The
				// listener is registered before forceUpdate starts the check, since the check's
				// result is delivered to it.
				UmengUpdateAgent.setUpdateAutoPopup(false);
				UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
					@Override
					public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
						// A status other than the four handled here gives the user no feedback.
						switch (updateStatus) {
						case 0: // has update
							UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
							break;
						case 1: // has no update
							InfoDialog.ShowErrorDialog(mContext, "已经是最新版本！");
							break;
						case 2: // none wifi
							Toast.makeText(mContext, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
							break;
						case 3: // time out
							Toast.makeText(mContext, "超时", Toast.LENGTH_SHORT).show();
							break;
						}
					}
				});
				UmengUpdateAgent.forceUpdate(mContext);
				
			}
		});
		//====================================================================================================================
	}
	
	@Override
	public void SetValue(List<Map<String, Object>> mListItems, int position) {
		// Ignores position and always reads item 0, so mListItems must hold at least one map; an
		// empty list throws IndexOutOfBoundsException.
		mMap =mListItems.get(0);
	}
}
