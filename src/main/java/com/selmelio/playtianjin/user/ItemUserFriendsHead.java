/*
 * Head row of the friends list, showing the friend count and the current user's own name, level
 * and avatar. The count comes from a UserFriendsFragment, and so does the user map when it is
 * cached. Without a cached map, the row requests the user info for the stored user name and fills
 * the same views when the reply arrives. It extends the friend row to reuse that row's name and
 * level views.
 */
package com.selmelio.playtianjin.user;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelbenia.http.HttpRequest;
import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.DataManage;
import com.selmelio.playtianjin.data.ReadUserData;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.WebStatueListener;
import com.selmelio.playtianjin.web.WebStatus;
import com.xy.base.BaseFragment;
import com.xy.base.BaseWebAdapter;

import java.util.List;
import java.util.Map;

public class ItemUserFriendsHead extends ItemUserFriends {

	private BaseFragment mBaseFragment;
	/**
	 * Field initializers run after the parent constructor, so the parent constructor must already
	 * have set mView.
	 */
	private Context mContext = mView.getContext();
	private TextView mTvNumber;

	public ItemUserFriendsHead(View convertView,BaseFragment fragment) {
		super(convertView);
		mBaseFragment = fragment;
		findViewById();
	}

	@Override
	protected void findViewById() {
		super.findViewById();
		mTvNumber = (TextView)mView.findViewById(R.id.tvNumber);
	}

	@Override
	public void SetValue(List<Map<String, Object>> mListItems, int position) {
		// The count comes from the fragment. Name, level and avatar come from the fragment's
		// cached map when present; a user without nickname shows the user name.
		mTvNumber.setText(((UserFriendsFragment)mBaseFragment).getTotalCount()+"");
		Map<String, Object> map = ((UserFriendsFragment)mBaseFragment).getMap();
		if(map != null){
			mTvName.setText((map.get("nickName") != null ? map.get("nickName") : map.get("username")).toString());
			mTvGrade.setText(DataManage.getLV(map.get("levelId").toString()));
			if (map.get("avatar") != null) {
				mImgUrl = map.get("avatar").toString();
			}
		}else{
			WebUserInfo();
		}
		
	}

	/**
	 * A reLogin callback repeats the whole request, while connection and code failures leave the
	 * views unchanged.
	 */
	private void WebUserInfo() {
		final WebUserInfo webData = new WebUserInfo(mContext);
		// The request is keyed by the user name saved on the device.
		webData.setUserName(ReadUserData.getUserName(mContext));
		WebStatus webStatus = new WebStatus(mContext);
		webStatus.setWebStatueListener(new WebStatueListener() {
			
			@Override
			public void reLogin() {
				WebUserInfo();
			}
			
			@Override
			public void connectFailed(HttpRequest httpRequest, Exception ex) {

			}
			
			@Override
			public void codeSuccess(AllStatus status) {
				List<Map<String, Object>> ListItems = webData.getListItems(status);
				// Only the first item of the reply is read.
				Map<String, Object> mMap = ListItems.get(0);
				mTvName.setText((mMap.get("nickName") != null ? mMap.get("nickName") : mMap.get("username")).toString());
				mTvGrade.setText(DataManage.getLV(mMap.get("levelId").toString()));
				if(mMap.get("avatar") != null){
					mImgUrl = mMap.get("avatar").toString();
				}
				// Hands this row to showPicture once mImgUrl holds the fetched avatar.
				BaseWebAdapter.showPicture(ItemUserFriendsHead.this);
			}
			
			@Override
			public void codeFailed(AllStatus status) {
				
			}
		});
		webStatus.getData(HttpUtil.METHOD_GET, webData);
	}

}
