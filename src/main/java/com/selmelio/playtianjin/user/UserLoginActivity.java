/*
 * Hosts UserLoginFragment and passes the launching Intent's extras on as its arguments.
 */
package com.selmelio.playtianjin.user;

import com.xy.base.BaseFragmentActivity;

public class UserLoginActivity extends BaseFragmentActivity {

	@Override
	protected void initFragment() {
		mBaseFragment = new UserLoginFragment();
		mBaseFragment.setArguments(getIntent().getExtras());
	}
}
