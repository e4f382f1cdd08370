/*
 * Adapter for the address list that builds each row from list_address_item and binds it through an
 * AddressDialogItem.
 */
package com.selmelio.playtianjin.dialog;

import android.content.Context;
import android.view.View;

import com.selmelio.playtianjin.R;
import com.xy.base.BaseWebAdapter;

public class AddressDialogAdapter extends BaseWebAdapter{

	public AddressDialogAdapter(Context context) {
		super(context);
	}

	@Override
	protected View SetOneListView(int position, View convertView) {
		View view = mLayoutInflater.inflate(R.layout.list_address_item, null);
		// mOneView keeps the holder of the row that was just inflated.
		mOneView = new AddressDialogItem(view);
		return view;
	}

}
