/*
 * Hosts an AddressDialogFragment and hands it the launching intent's extras as its arguments.
 */
package com.selmelio.playtianjin.dialog;

import com.xy.base.BaseFragmentActivity;

public class AddressDialogActivity extends BaseFragmentActivity {

	@Override
	protected void initFragment() {
		mBaseFragment = new AddressDialogFragment();
		mBaseFragment.setArguments(getIntent().getExtras());
	}
	
}
