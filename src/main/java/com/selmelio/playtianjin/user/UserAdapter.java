/*
 * Feeds the user page list with three fixed rows, each of its own view type: a header, a middle
 * section and the options row. SetOneListView inflates the layout for the row's type and stores
 * that row's holder in mOneView. The header and options rows get the fragment so they can start
 * screens from it.
 */
package com.selmelio.playtianjin.user;

import android.content.Context;
import android.view.View;

import com.selmelio.playtianjin.R;
import com.xy.base.BaseFragment;
import com.xy.base.BaseWebAdapter;

public class UserAdapter extends BaseWebAdapter{
	
	private final int VIEW_TYPE=3;
	private final int TYPE1=0;
	private final int TYPE2=1;
	private final int TYPE3=2;
	
	private BaseFragment mFragement;
	
	public UserAdapter(Context context,BaseFragment fragment) {
		super(context);
		mFragement=fragment;
	}
	
	@Override
	public int getCount() {
		// Fixed at three, whatever mListItems holds.
		return 3;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Positions 0 and 1 have their own types; every later position, which here is only 2, gets
		// TYPE3.
		if(position==0){
			return TYPE1;
		}else if(position==1){
			return TYPE2;
		}else {
			return TYPE3;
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
			// A new layout is inflated on every call; the convertView passed in is not reused.
			convertView=mLayoutInflater.inflate(R.layout.item_user_info_head, null);
			mOneView=new ItemUserInfoHead(convertView, mFragement);
			break;
			
		case TYPE2:
			convertView=mLayoutInflater.inflate(R.layout.item_user_info_middle, null);
			mOneView=new ItemUserInfoMiddle(convertView);
			break;
			
		case TYPE3:
			convertView=mLayoutInflater.inflate(R.layout.item_user_info_select, null);
			mOneView=new ItemUserInfoSelect(convertView, mFragement);
			break;
		default:
			break;
		}
		return convertView;
	}
	

}
