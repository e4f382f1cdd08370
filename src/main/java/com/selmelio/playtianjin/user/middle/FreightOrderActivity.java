/*
 * Hosts a MyOrderFragment and hands it the launching intent's extras as arguments.
 */
package com.selmelio.playtianjin.user.middle;

import com.xy.base.BaseFragmentActivity;

public class FreightOrderActivity extends BaseFragmentActivity{
	@Override
	protected void initFragment() {
		mBaseFragment=new MyOrderFragment();
		mBaseFragment.setArguments(getIntent().getExtras());
	}
}
