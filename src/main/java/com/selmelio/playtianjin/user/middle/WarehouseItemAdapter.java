/*
 * Supplies rows for a WarehouseItemFragment: each call inflates a fresh row layout, ignoring
 * convertView, and wraps it in a WarehouseItem that receives the fragment so it can read the page
 * index.
 */
package com.selmelio.playtianjin.user.middle;

import android.content.Context;
import android.view.View;

import com.selmelio.playtianjin.R;
import com.xy.base.BaseFragment;
import com.xy.base.BaseWebAdapter;

public class WarehouseItemAdapter extends BaseWebAdapter {
	
	private BaseFragment mFragment;

	public WarehouseItemAdapter(Context context, BaseFragment fragment) {
		super(context);
		mFragment = fragment;
	}

	@Override
	protected View SetOneListView(int position, View convertView) {
		View v = mLayoutInflater.inflate(R.layout.list_warehouse_item, null);
		mOneView =new WarehouseItem(v, mFragment);
		return v;
	}

}
