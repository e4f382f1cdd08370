/*
 * Hosts UserLoginInputFragment and passes the launching Intent's extras on as its arguments.
 */
package com.selmelio.playtianjin.user;

import com.xy.base.BaseFragmentActivity;

public class UserLoginInputActivity extends BaseFragmentActivity {

	@Override
	protected void initFragment() {
		mBaseFragment = new UserLoginInputFragment();
		mBaseFragment.setArguments(getIntent().getExtras());
	}

}
