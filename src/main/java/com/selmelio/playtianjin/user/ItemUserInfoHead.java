/*
 * Header of the user centre, with a daily sign-in button. It shows the name, the invite code, the
 * level as a row of diamond icons, the avatar and the withdrawable balance. The profile fields
 * come from the first list element on each bind. The balance is fetched separately by WebProfit,
 * which both SetValue and a successful sign-in call. Tapping the avatar opens the detail screen,
 * and tapping the invite code passes the last bound map to the QR code screen. The fragment
 * supplies the activity used for dialogs, requests and navigation.
 */
package com.selmelio.playtianjin.user;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbenia.http.HttpRequest;
import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.SerializableMap;
import com.selmelio.playtianjin.profit.WebProfit;
import com.selmelio.playtianjin.user.info.UserDetailActivity;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebStatus;
import com.xy.base.BaseFragment;
import com.xy.base.BaseOneView;
import com.xy.ui.InfoDialog;

import java.util.List;
import java.util.Map;

public class ItemUserInfoHead extends BaseOneView {

	private TextView mTvName;
	private TextView mTvScore;
	private Button mBtnWelfare;
	private BaseFragment mFrament;
	private TextView mTvInvite;
	private LinearLayout mLayout;
	private ImageView mImgDefault;
	/** The user info shown, null until the first bind; the QR code screen gets it. */
	private Map<String, Object> mMap;

	public ItemUserInfoHead(View convertView, BaseFragment fragment) {
		super(convertView);
		mFrament = fragment;
		findViewById();
		setListener();

	}

	@Override
	protected void findViewById() {
		super.findViewById();
		mImgDefault = (ImageView) mView.findViewById(R.id.imgDefault);
		mTvName = (TextView)mView.findViewById(R.id.tvName);
		mTvScore = (TextView)mView.findViewById(R.id.tvScore);
		mTvInvite = (TextView)mView.findViewById(R.id.tvInvite);
		mBtnWelfare = (Button)mView.findViewById(R.id.btnWelfare);
		mLayout = (LinearLayout) mView.findViewById(R.id.layout);
	}

	private void setListener() {
		mBtnWelfare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				WebUserSign();
			}
		});
		// Both fallback images are set before any bind, so a missing or failing avatar shows the
		// default picture.
		mImageView.setErrorImageResId(R.mipmap.default_pic_138_138);
		mImageView.setDefaultImageResId(R.mipmap.default_pic_138_138);
		// 头像：个人信息
		mImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mFrament.getmActivity(), UserDetailActivity.class);
				mFrament.getmActivity().startActivity(intent);
			}
		});
		// 邀请码：我的二维码
		mTvInvite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mMap == null) {
					return;
				}
				// The map is wrapped so that it can travel as one extra under key_map.
				SerializableMap serializableMap = new SerializableMap();
				serializableMap.setMap(mMap);
				Intent intent = new Intent();
				intent.setClass(mFrament.getmActivity(), UserCodeActivity.class);
				intent.putExtra("key_map", serializableMap);
				mFrament.getmActivity().startActivity(intent);
			}
		});
	}

	@Override
	public void SetValue(List<Map<String, Object>> mListItems, int position) {
		// The balance request starts before the profile fields are read, so it runs even when
		// reading them fails.
		WebProfit();
		// A missing field or a bad level throws into the empty catch and leaves the fields after
		// it unset. mMap is assigned first, so the QR screen still gets the map.
		try {
			Map<String, Object> map = mListItems.get(0);
			mMap = map;
			if (map.get("nickName") != null) {
				mTvName.setText(map.get("nickName").toString());
			} else {
				mTvName.setText(map.get("username").toString());
			}

			// The user id is shown as the invite code.
			mTvInvite.setText(map.get("userId").toString());
			setGrade(Integer.valueOf(map.get("levelId").toString()));
			mImgUrl = map.get("avatar").toString();
			
		} catch (Exception e) {
			
		}
		
	}

	/**
	 * Rebuilds the diamond row with one icon per level, so level 3 gives three icons and 0 or less
	 * gives none.
	 */
	private void setGrade(int grade){
		mLayout.removeAllViews();
		for(int x = 0; x<grade;x++){
			ImageView mImg = new ImageView(mView.getContext());
			mImg.setImageResource(R.mipmap.icon_diamonds);
			mLayout.addView(mImg);
		}
	}
	
	/**
	 * Sends the same sign-in request as WebUserSign, but with no wait dialog and no handling of
	 * the result apart from retrying on reLogin.
	 */
	private void WebUserSignSet() {
		WebUserSignin webData = new WebUserSignin(mFrament.getmActivity());
		WebStatus webStatus = new WebStatus(mFrament.getmActivity());
		webStatus.setWebStatueListener(new BaseWebStatus(mFrament,
				mBtnWelfare) {

			@Override
			public void reLogin() {
				WebUserSignSet();
			}

			@Override
			public void codeSuccess(AllStatus status) {
				
			}

			@Override
			public void codeFailed(AllStatus status) {
				
			}

			@Override
			public void connectFailed(HttpRequest httpRequest, Exception ex) {

			}
		});
		webStatus.getData(HttpUtil.METHOD_GET, webData);
	}
	
	private void WebUserSign() {
		mFrament.showWaitDialog(mFrament.getmActivity(), "正在签到。。。");
		WebUserSignin webData = new WebUserSignin(mFrament.getmActivity());
		WebStatus webStatus = new WebStatus(mFrament.getmActivity());
		webStatus.setWebStatueListener(new BaseWebStatus(mFrament,
				mBtnWelfare) {

			@Override
			public void reLogin() {
				WebUserSign();
			}

			@Override
			public void codeSuccess(AllStatus status) {
				// A successful sign-in refreshes the balance before showing the success dialog,
				// then runs the parent's default success handling.
				WebProfit();
				InfoDialog.ShowRightDialog(mFrament.getmActivity(), "签到成功");
				super.codeSuccess(status);
			}

			@Override
			public void codeFailed(AllStatus status) {
				super.codeFailed(status);
			}
		});
		webStatus.getData(HttpUtil.METHOD_GET, webData);
	}
	
	
	private void WebProfit(){
		final WebProfit webData = new WebProfit(mFrament.getmActivity());
		WebStatus webStatus = new WebStatus(mFrament.getmActivity());
		// No view is passed to BaseWebStatus for this background refresh, unlike the sign-in
		// requests, which pass the button.
		webStatus.setWebStatueListener(new BaseWebStatus(mFrament,
				null) {

			@Override
			public void reLogin() {
				WebProfit();
			}

			@Override
			public void codeSuccess(AllStatus status) {
				// Only the first parsed item is read. When it is null or lacks
				// balanceValueCanWithdraw, the score shows 0.
				List<Map<String,Object>> listItems = webData.setJsonObject(status);
				Map<String,Object> map = listItems.get(0);
				if(map != null && map.containsKey("balanceValueCanWithdraw")){
					mTvScore.setText(map.get("balanceValueCanWithdraw").toString());
				}else{
					mTvScore.setText("0");
				}
			}

			@Override
			public void codeFailed(AllStatus status) {
				
			}

			@Override
			public void connectFailed(HttpRequest httpRequest, Exception ex) {

			}
		});
		webStatus.getData(HttpUtil.METHOD_GET, webData);
		
	}

	@Override
	public void onDispose() {
		super.onDispose();
	}
}
