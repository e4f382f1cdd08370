/*
 * Row holder for the address list, which finds the tvAddress text view inside a row inflated by
 * AddressDialogAdapter.
 */
package com.selmelio.playtianjin.dialog;

import android.view.View;
import android.widget.TextView;

import com.selmelio.playtianjin.R;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

public class AddressDialogItem extends BaseOneView{
	
	private TextView mTvAddress;
	
	public AddressDialogItem(View convertView) {
		super(convertView);
	}

	@Override
	protected void findViewById() {
		// The base lookup runs first, so any views the parent class finds are still bound before
		// the address field is added.
		super.findViewById();
		mTvAddress = (TextView) mView.findViewById(R.id.tvAddress);
	}

	@Override
	public void SetValue(List<Map<String, Object>> mListItems, int position) {
		Map<String, Object> map = mListItems.get(position);
	}
	
}
