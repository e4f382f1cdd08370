/*
 * Sets up a list screen of addresses, giving the base fragment an AddressDialogAdapter for the
 * rows and a WebAddressDialog to fetch the data.
 */
package com.selmelio.playtianjin.dialog;

import com.xy.base.BaseListViewFragment;

public class AddressDialogFragment extends BaseListViewFragment {

	@Override
	protected void setAdapter() {
		mAdapter = new AddressDialogAdapter(mActivity);
	}

	@Override
	protected void initWebData() {
		mBaseWebData = new WebAddressDialog(mActivity);
	}

}
