/*
 * Hosts ServiceFragment and passes the launching Intent's extras on as its arguments.
 */
package com.selmelio.playtianjin.user;

import com.xy.base.BaseFragmentActivity;

public class ServiceActivity extends BaseFragmentActivity {
	
	@Override
	protected void initFragment() {
		mBaseFragment=new ServiceFragment();
		mBaseFragment.setArguments(getIntent().getExtras());
	}
}
