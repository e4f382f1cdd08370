/*
 * Chooses the row layout and binder from the owning fragment's tab index: index 3 gets the
 * expired-order row with its cancel button, and every other index gets the plain freight row.
 */
package com.selmelio.playtianjin.user.middle;

import android.content.Context;
import android.view.View;

import com.selmelio.playtianjin.R;
import com.xy.base.BaseFragment;
import com.xy.base.BaseWebAdapter;

public class FreightOrderAdapter extends BaseWebAdapter {
	private BaseFragment mFragment;
	private int index;

	public FreightOrderAdapter(Context context, BaseFragment fragment) {
		super(context);
		mFragment = fragment;
		// The index is read once here, so setIndex must come before the adapter is built.
		index=((FreightOrderFragment)mFragment).getIndex();
	}

	@Override
	protected View SetOneListView(int position, View v) {
		switch (index){
			case 3:
				v = mLayoutInflater.inflate(R.layout.list_failed_order_item, null);
				mOneView = new FailedOrderItem(v, mFragment);
				break;
			default:
				v = mLayoutInflater.inflate(R.layout.list_freight_order_item, null);
				mOneView = new FreightOrderItem(v, mFragment);
		}
		return v;
	}

}
