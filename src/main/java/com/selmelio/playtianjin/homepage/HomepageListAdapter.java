/*
 * Adapter for the homepage list. Positions 0, 1 and 2 are fixed rows (image pager, game item,
 * score item), and every later position is an activity item backed by the bottom list. Each row
 * view reads its data from the fragment's WebHomepage, not from the adapter's items.
 */
package com.selmelio.playtianjin.homepage;

import android.content.Context;
import android.view.View;

import com.selmelio.playtianjin.R;
import com.xy.base.BaseFragment;
import com.xy.base.BaseListViewFragment;
import com.xy.base.BaseWebAdapter;

public class HomepageListAdapter extends BaseWebAdapter {

	// 一共几个Item
	private final int VIEW_TYPE = 4;

	private final int TYPE1 = 0;
	private final int TYPE2 = 1;
	private final int TYPE3 = 2;
	private final int TYPE4 = 3;

	private BaseFragment mFragment;

	public HomepageListAdapter(Context context, BaseFragment fragment) {
		super(context);
		mFragment = fragment;
	}

	@Override
	public int getCount() {
		// TYPE4's value 3 doubles as the number of fixed rows: with 5 bottom entries the count is
		// 8, and before web data exists only the 3 fixed rows are counted.
		return ((HomepageFragment) mFragment).getWebData() != null ? ((HomepageFragment) mFragment)
				.getWebData().getListBottom().size()
				+ TYPE4
				: TYPE4;
	}

	@Override
	public int getItemViewType(int position) {
		int type = TYPE4;
		if (position == 0) {
			type = TYPE1;
		} else if (position == 1) {
			type = TYPE2;
		} else if (position == 2) {
			type = TYPE3;
		} else {
			type = TYPE4;
		}

		return type;
	}

	public int getViewTypeCount() {
		return VIEW_TYPE;
	}

	@Override
	protected View SetOneListView(int position, View convertView) {
		int type = getItemViewType(position);
		// Every case inflates a new view, so the passed convertView is never reused; the created
		// row object is stored in the base class's mOneView.
		switch (type) {
		case TYPE1:
			convertView = mLayoutInflater.inflate(
					R.layout.list_homepage_item_viewpager, null);
			mOneView = new HomepagePagerView(convertView, mFragment);
			// The pager row is also given the fragment's swipe refresh layout.
			mOneView.setSwipeRefreshLayout(((BaseListViewFragment) mFragment)
					.getSwipeRefreshLayout());
			break;

		case TYPE2:
			convertView = mLayoutInflater.inflate(
					R.layout.list_homepage_game_item, null);
			mOneView = new HomepageGameItem(convertView, mFragment);
			break;
		case TYPE3:
			convertView = mLayoutInflater.inflate(
					R.layout.list_homepage_score_item, null);
			mOneView = new HomepageScoreItem(convertView, mFragment);
			break;
		case TYPE4:
			convertView = mLayoutInflater.inflate(
					R.layout.list_homepage_activity_item, null);
			mOneView = new HomepageActivityItem(convertView, mFragment);
			break;
		}
		return convertView;
	}
}
