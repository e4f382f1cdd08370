/*
 * Lays out the grade page with one row more than there are data items. Position 0 inflates the
 * user's own grade row and position 1 a grade row; each row gets the fragment. isSetValue is
 * turned on in the constructor.
 */
package com.selmelio.playtianjin.user;

import android.content.Context;
import android.view.View;

import com.selmelio.playtianjin.R;
import com.xy.base.BaseFragment;
import com.xy.base.BaseWebAdapter;

public class UserGradeAdapter extends BaseWebAdapter{
	
	private final int VIEW_TYPE=3;
	private final int TYPE1=0;
	private final int TYPE2=1;
	private final int TYPE3=2;
	
	private BaseFragment mFragement;

	public UserGradeAdapter(Context context,BaseFragment fragment) {
		super(context);
		mFragement =fragment;
		isSetValue =true;
	}
	
	@Override
	public int getCount() {
		// The extra row is the user row at position 0: three items give four rows.
		return mListItems.size()+1;
	}
	
	@Override
	public int getItemViewType(int position) {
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
		// For the types handled below, convertView is replaced by a newly inflated layout, and its
		// holder is stored in mOneView.
		int type=getItemViewType(position);
		
		switch (type) {
		case TYPE1:
			convertView=mLayoutInflater.inflate(R.layout.list_user_grade_item, null);
			mOneView =new UserGradeItem(convertView, mFragement);
			break;
			
		case TYPE2:
			convertView=mLayoutInflater.inflate(R.layout.list_grade_item, null);
			mOneView =new GradeItem(convertView, mFragement);
			break;
		}
		return convertView;
	}
	

	
}
