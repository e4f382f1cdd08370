/*
 * Adapter for the category tag grid. It reuses a recycled view's holder when there is one,
 * otherwise it inflates list_exchange_classify_item and creates an ExchangeClassifyItem.
 */
package com.selmelio.playtianjin.market;

import android.content.Context;
import android.view.View;

import com.selmelio.playtianjin.R;
import com.xy.base.BaseWebAdapter;

public class ExchangeClassifyAdapter extends BaseWebAdapter {

	public ExchangeClassifyAdapter(Context context) {
		super(context);
	}

	@Override
	protected View SetOneListView(int position, View convertView) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.list_exchange_classify_item, null);
			mOneView = new ExchangeClassifyItem(convertView);
		} else {
			// The holder is read back from the view's tag, so that tag must be an
			// ExchangeClassifyItem or the cast fails.
			mOneView = (ExchangeClassifyItem) convertView.getTag();
		}
		return convertView;
	}

}
