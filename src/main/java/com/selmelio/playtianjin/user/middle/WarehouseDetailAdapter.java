/*
 * Lays out a warehouse detail page as three fixed rows of different kinds: an image pager, a
 * detail item and a web view. The rows appear only once data has loaded, and each row's kind
 * depends on its position alone.
 */
package com.selmelio.playtianjin.user.middle;

import android.content.Context;
import android.view.View;

import com.selmelio.playtianjin.R;
import com.xy.base.BaseFragment;
import com.xy.base.BaseListViewFragment;
import com.xy.base.BaseWebAdapter;

public class WarehouseDetailAdapter extends BaseWebAdapter {
	private final int VIEW_TYPE = 3;
	private final int TYPE1 = 0;
	private final int TYPE2 = 1;
	private final int TYPE3 = 2;
	private BaseFragment mFragement;

	public WarehouseDetailAdapter(Context context, BaseFragment fragement) {
		super(context);
		mFragement = fragement;
	}

	@Override
	public int getCount() {
		// Three rows whenever any item is loaded and none when the list is empty; 1 item or 5
		// items both give 3.
		return mListItems.size() != 0 ? VIEW_TYPE : 0;
	}

	@Override
	public int getItemViewType(int position) {
		int type;
		// Position 0 is the pager, 1 is the detail item, and 2 or above is the web view.
		if (position == 0) {
			type = TYPE1;
		} else if (position == 1) {
			type = TYPE2;
		} else {
			type = TYPE3;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the three types returned by getItemViewType.
		return VIEW_TYPE;
	}

	@Override
	protected View SetOneListView(int position, View convertView) {
		int type = getItemViewType(position);
		switch (type) {
		case TYPE1:
			convertView = mLayoutInflater.inflate(
					R.layout.list_product_item_viewpager, null);
			mOneView = new WarehouseDetailPagerView(convertView);
			// The pager gets the fragment's swipe refresh layout, so the fragment must be a
			// BaseListViewFragment or the cast fails.
			mOneView.setSwipeRefreshLayout(((BaseListViewFragment) mFragement)
					.getSwipeRefreshLayout());
			break;
		case TYPE2:
			convertView = mLayoutInflater.inflate(
					R.layout.list_warehouse_detail_item, null);
			mOneView = new WarehouseDetailItem(convertView, mFragement);
			break;
		case TYPE3:
			convertView = mLayoutInflater.inflate(
					R.layout.list_product_webview_item, null);
			mOneView = new WarehouseDetailWebViewItem(convertView);
			break;
		}
		return convertView;
	}

}
