/*
 * Hosts UserCodeFragment and passes the launching Intent's extras on as its arguments.
 */
package com.selmelio.playtianjin.user;

import com.xy.base.BaseFragmentActivity;

public class UserCodeActivity extends BaseFragmentActivity {

	@Override
	protected void initFragment() {
		mBaseFragment =new UserCodeFragment();
		mBaseFragment.setArguments(getIntent().getExtras());
	}

}
