/*
 * Hosts a WarehouseFragment, handing the launching intent's extras to it as its arguments.
 */
package com.selmelio.playtianjin.user.middle;

import com.xy.base.BaseFragmentActivity;

public class WarehouseActivity extends BaseFragmentActivity {

	@Override
	protected void initFragment() {
		mBaseFragment = new WarehouseFragment();
		mBaseFragment.setArguments(getIntent().getExtras());
	}

}
