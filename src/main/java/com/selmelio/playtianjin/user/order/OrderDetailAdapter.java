/*
 * Adapter for the order detail list that picks one of three row layouts by position. The first row
 * is the order header (OrderItem1), the last is the totals footer (OrderItem2), and every row
 * between them is a package row (OrderDetailItem).
 */
package com.selmelio.playtianjin.user.order;

import android.content.Context;
import android.view.View;

import com.selmelio.playtianjin.R;
import com.xy.base.BaseWebAdapter;

public class OrderDetailAdapter extends BaseWebAdapter{

	private final int VIEW_TYPE = 3;
	private final int TYPE1 = 0, TYPE2 = 1, TYPE3 = 2;
	
	private OrderDetailFragment mFragment;
	public OrderDetailAdapter(Context context, OrderDetailFragment mFragment) {
		super(context);
		this.mFragment = mFragment;
	}

	public int getCount() {
		return mListItems.size();
	}
	
	/**
	 * With four rows (header, two packages, footer), position 0 gives TYPE1, positions 1 and 2
	 * give TYPE2, and position 3 gives TYPE3. Position 0 is tested first, so a one-row list gets
	 * TYPE1.
	 */
	public int getItemViewType(int position) {
		if (position == 0) {
			return TYPE1;
		}
		else if (position == mListItems.size()-1) {
			return TYPE3;
		}
		else {
			return TYPE2;
		}
	}
	
	public int getViewTypeCount() {
		return VIEW_TYPE;
	}
	/**
	 * Inflates a fresh layout on each call and stores the matching row binder in mOneView. Only
	 * the header binder gets the fragment, so that it can reveal the bottom bar.
	 */
	protected View SetOneListView(int position, View convertView) {
		View mConvertView;
		int type = getItemViewType(position);
		switch (type) {
		case TYPE1:
			mConvertView = mLayoutInflater.inflate(R.layout.list_order_detail_item1, null);
			mOneView = new OrderItem1(mConvertView, mFragment);
			break;
		case TYPE2:
			mConvertView = mLayoutInflater.inflate(R.layout.list_order_detail_item, null);
			mOneView = new OrderDetailItem(mConvertView);
			break;
		case TYPE3:
			mConvertView = mLayoutInflater.inflate(R.layout.list_order_detail_item2, null);
			mOneView = new OrderItem2(mConvertView);
			break;

		default:
			mConvertView = convertView;
			break;
		
		}
		return mConvertView;
	}
}
