/*
 * Hosts AddressFragment, passing it the starting intent's extras as its arguments.
 */
package com.selmelio.playtianjin.order;

import com.xy.base.BaseFragmentActivity;

public class AddressActivity extends BaseFragmentActivity {

	@Override
	protected void initFragment() {
		mBaseFragment=new AddressFragment();
		mBaseFragment.setArguments(getIntent().getExtras());
	}

}
