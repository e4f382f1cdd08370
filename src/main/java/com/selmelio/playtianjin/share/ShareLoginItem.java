/*
 * Shows the header row above the share list, switching between the logged-in and logged-out
 * layouts. SetValue picks the layout and, when the user is logged in, requests the user's info.
 * showUserData runs on a successful reply, or on a cached reply after a connection failure. It
 * keeps the first map in mMap and fills in the name, grade, remaining shares and avatar. The grade
 * button opens UserGradeActivity with mMap, but only after that data has arrived.
 */
package com.selmelio.playtianjin.share;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelbenia.http.HttpRequest;
import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.DataManage;
import com.selmelio.playtianjin.data.ReadUserData;
import com.selmelio.playtianjin.data.SerializableMap;
import com.selmelio.playtianjin.data.UserData;
import com.selmelio.playtianjin.event.LoginEvent;
import com.selmelio.playtianjin.user.UserGradeActivity;
import com.selmelio.playtianjin.user.WebUserInfo;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.WebSignData;
import com.selmelio.playtianjin.web.WebStatueListener;
import com.selmelio.playtianjin.web.WebStatus;
import com.xy.base.BaseFragment;
import com.xy.base.BaseOneView;
import com.xy.base.BaseWebAdapter;
import com.xy.ui.InfoDialog;

import java.util.List;
import java.util.Map;

/**
 * 登陆scrollView 功能显示 有登陆 和 没有登陆的layout view 切换
 */
public class ShareLoginItem extends BaseOneView {
	private Context mContext;
	private BaseFragment mFragment;
	/** 控件 按钮(登陆) */
	protected Button mBtnLogin;
	
	/** 控件 (登陆 和 没有登陆 layout) */
	private View mVLogin;
	private View mVNoLogin;
	
	private Button mBtnGrade;
	
	private TextView mTvName;//会员名
	private TextView mTvGrade;//等级
	private TextView mTvTime;//剩余次数
	public ShareLoginItem(View convertView, BaseFragment fragment) {
		super(convertView);
		mFragment = fragment;
		// The context comes from the fragment's getmActivity. It is used for login checks, dialogs
		// and starting activities.
		mContext = mFragment.getmActivity();
		findViewById();
		setListener();
	}
	
	@Override
	public void findViewById() {
		super.findViewById();
		mBtnGrade = (Button) mView.findViewById(R.id.btnGrade);
		mTvName = (TextView)mView.findViewById(R.id.tvName);
		mTvGrade = (TextView)mView.findViewById(R.id.tvGrade);
		mTvTime = (TextView)mView.findViewById(R.id.tvTime);
		mVLogin = mView.findViewById(R.id.layout_login);
		mVNoLogin = mView.findViewById(R.id.layout_nologin);
		mBtnLogin = (Button) mView.findViewById(R.id.btnLogin);
	}
	
	private void initView(){
		if(UserData.isLogin(mContext)){
			mVLogin.setVisibility(View.VISIBLE);
			mVNoLogin.setVisibility(View.GONE);
		} else {
			mVLogin.setVisibility(View.GONE);
			mVNoLogin.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void SetValue(List<Map<String, Object>> mListItems, int position) {
		// The list and position are ignored. Each bind re-checks login and issues a fresh
		// user-info request.
		initView();
		if (UserData.isLogin(mContext)) {
			WebUserInfo();
		}
	}
	
	/**
	 * 设定控件 事件
	 */
	private void setListener() {
		mBtnLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				LoginEvent.CurrentState = LoginEvent.ShareLogin;
				UserData.startLogin(mView.getContext());
			}
		});
		mBtnGrade.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// mMap stays null until the first showUserData. A tap before then only shows the
				// wait dialog.
				if(mMap == null || mMap.isEmpty()) {
					InfoDialog.ShowErrorDialog(mContext, "请等待数据加载完成");
				}
				else {
					Intent intent = new Intent();
					intent.setClass(mContext , UserGradeActivity.class);
					// The map is wrapped in a SerializableMap so it can travel as the Intent extra
					// "key_map".
					SerializableMap tmpmap = new SerializableMap(); 
					tmpmap.setMap(mMap); 
					intent.putExtra("key_map", tmpmap); 
					mContext.startActivity(intent);	
				}			}
		});
	}
	/**
	 * mMap holds the first user-info map and is set only by showUserData.
	 */
	private Map mMap;
	private void WebUserInfo() {
		final WebUserInfo webData = new WebUserInfo(mContext);// 网络请求用户数据
		webData.setUserName(ReadUserData.getUserName(mContext));// 写入账号
		WebStatus webStatus = new WebStatus(mContext);
		webStatus.setWebStatueListener(new WebStatueListener() {// 网路连接监听

			@Override
			public void codeSuccess(AllStatus allStaus) {
				showUserData(webData, allStaus);

			}

			// A failure code leaves the views showing whatever they held before.
			@Override
			public void codeFailed(AllStatus allStaus) {

			}

			@Override
			public void reLogin() {
				// reLogin repeats the whole request, building a new WebUserInfo and WebStatus.
				WebUserInfo();
			}

			@Override
			public void connectFailed(HttpRequest request, Exception error) {
				// After a connection failure, the cached reply for the same request is shown. A
				// null or empty cache leaves the views unchanged.
				String value = WebStatus.getCache(request);
				if (value != null && !value.equals("")) {
					AllStatus allStaus = WebSignData.getStatus(value);
					showUserData(webData, allStaus);
				}
			}
		});
		webStatus.getData(HttpUtil.METHOD_GET, webData);

	}
	
	private void showUserData(final WebUserInfo webData, AllStatus allStaus) {
		List<Map<String, Object>> mListItems = webData.getListItems(allStaus);
		// Only the first item is used. An empty list throws here.
		mMap = mListItems.get(0);
		if(mMap.get("nickName")!= null){
			mTvName.setText(mMap.get("nickName").toString());
		}
		// levelId, shareLimitPerDay and commissionCountToday must be present, and the last two
		// must be integer strings.
		mTvGrade.setText(DataManage.getLV(mMap.get("levelId").toString()));
		if (mMap.get("avatar") != null){
			mImgUrl = mMap.get("avatar").toString();
		}
		String limit = mMap.get("shareLimitPerDay").toString();
		String commision = mMap.get("commissionCountToday").toString();
		// Remaining shares are the daily limit minus today's count. For example, 5 and 2 show 3.
		// The value can be negative if the count is above the limit.
		mTvTime.setText((Integer.valueOf(limit)-Integer.valueOf(commision))+"");
		// showPicture loads mImgUrl. With no avatar, mImgUrl keeps its earlier value.
		BaseWebAdapter.showPicture(this);
	}

}
