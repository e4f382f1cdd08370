/*
 * Gives the reward detail list two row kinds. Position 0 is the activity header, bound by
 * RewardFirstDescribeItem. Every later position is a CommentItem. SetOneListView inflates the
 * matching layout and stores the binder in the inherited mOneView.
 */
package com.selmelio.playtianjin.reward;

import android.content.Context;
import android.view.View;

import com.selmelio.playtianjin.R;
import com.xy.base.BaseFragment;
import com.xy.base.BaseWebAdapter;

public class RewardDescribeAdapter extends BaseWebAdapter {

	/**
	 * VIEW_TYPE is returned as the type count, so TYPE_1 and TYPE_2 must stay below it.
	 */
	private final int VIEW_TYPE = 2, TYPE_1 = 0, TYPE_2=1;
	private BaseFragment mFragment;
	
	public RewardDescribeAdapter(Context context,BaseFragment fragment) {
		super(context);
		mFragment = fragment;
	}

	@Override
	public int getCount() {
		return mListItems.size();
	}
	
	@Override
	public int getItemViewType(int position) {
		if(position == 0){
			return TYPE_1;
		}else{
			return TYPE_2;
		}
	}
	
	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE;
	}

	@Override
	protected View SetOneListView(int position, View convertView) {
		int type = getItemViewType(position);
		switch (type) {
		case TYPE_1:
			// Inflates a fresh layout on every call; the convertView passed in is overwritten.
			convertView = mLayoutInflater.inflate(
					R.layout.list_reward_describe_first_item, null);
			mOneView = new RewardFirstDescribeItem(convertView,mFragment);
			break;
		case TYPE_2:
			convertView = mLayoutInflater.inflate(
					R.layout.list_reward_describe_item, null);
			mOneView = new CommentItem(convertView);
			break;
		}
		return convertView;
	}
}
