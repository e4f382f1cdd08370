/*
 * Market list adapter. It inflates list_market_item1 for every row, ignoring any recycled view,
 * and wraps each row in a MarketItem tied to the owning fragment.
 */
package com.selmelio.playtianjin.market;

import android.content.Context;
import android.view.View;

import com.selmelio.playtianjin.R;
import com.xy.base.BaseFragment;
import com.xy.base.BaseWebAdapter;

public class MarketAdapter extends BaseWebAdapter {
	private BaseFragment mFragment;
	
	public MarketAdapter(Context context,BaseFragment fragment) {
		super(context);
		mFragment = fragment;
	}

	@Override
	protected View SetOneListView(int position, View convertView) {
		convertView = mLayoutInflater.inflate(
				R.layout.list_market_item1, null);
		mOneView = new MarketItem(convertView,mFragment);
		return convertView;
	}

}
