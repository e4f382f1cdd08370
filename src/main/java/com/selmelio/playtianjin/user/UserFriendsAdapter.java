/*
 * Lays out the friends list as one header row followed by one row per item in mListItems. The
 * constructor turns isSetValue on. SetOneListView inflates the header layout for position 0 and a
 * friend row for every other position, and stores that row's holder in mOneView.
 */
package com.selmelio.playtianjin.user;

import android.content.Context;
import android.view.View;

import com.selmelio.playtianjin.R;
import com.xy.base.BaseFragment;
import com.xy.base.BaseWebAdapter;

public class UserFriendsAdapter extends BaseWebAdapter{
	
	private final int VIEW_TYPE=2;
	private final int TYPE1=0;
	private final int TYPE2=1;
	
	private BaseFragment mFragment;

	public UserFriendsAdapter(Context context,BaseFragment fragment) {
		super(context);
		mFragment =fragment;
		isSetValue =true;
	}
	
	@Override
	public int getCount() {
		// One more than the data, for the header: 5 friends give 6 rows, and an empty list still
		// shows the header.
		return mListItems.size()+1;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Only position 0 is the header; every other position is a friend row.
		if(position==0){
			return TYPE1;
		}else {
			return TYPE2;
		}
	}
	
	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE;
	}
	
	@Override
	protected View SetOneListView(int position, View convertView) {
		int type=getItemViewType(position);
		
		switch (type) {
		case TYPE1:
			convertView=mLayoutInflater.inflate(R.layout.list_user_friends_head, null);
			mOneView=new ItemUserFriendsHead(convertView, mFragment);
			break;
			
		case TYPE2:
			convertView=mLayoutInflater.inflate(R.layout.list_user_friends_item, null);
			mOneView=new ItemUserFriends(convertView);
			break;
		default:
			break;
		}
		
		return convertView;
	}

}
