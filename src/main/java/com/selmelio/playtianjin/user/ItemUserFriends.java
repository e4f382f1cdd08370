/*
 * Binds one friend row: the nickname, a level label built from the level id, and the avatar
 * address kept in mImgUrl.
 */
package com.selmelio.playtianjin.user;

import android.view.View;
import android.widget.TextView;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.DataManage;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

public class ItemUserFriends extends BaseOneView {

	protected TextView mTvGrade;
	protected TextView mTvName;

	public ItemUserFriends(View convertView) {
		super(convertView);
		findViewById();
	}

	@Override
	protected void findViewById() {
		super.findViewById();
		mTvName = (TextView)mView.findViewById(R.id.tvName);
		mTvGrade = (TextView)mView.findViewById(R.id.tvGrade);
	}

	@Override
	public void SetValue(List<Map<String, Object>> mListItems, int position) {
		// Reads the element one before position, so position 1 shows the first friend and position
		// must be at least 1.
		Map<String, Object> map = mListItems.get(position-1);
	
		if(map.get("nickName") != null){
			mTvName.setText(map.get("nickName").toString());
		}
		// levelId has no null check, unlike nickName and avatar, so each item must carry it.
		mTvGrade.setText(DataManage.getLV(map.get("levelId").toString()));
		if(map.get("avatar") != null){
			mImgUrl = map.get("avatar").toString();
		}
		
	}
}
