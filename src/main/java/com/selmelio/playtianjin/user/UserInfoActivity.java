/*
 * Hosts UserInfoFragment and passes the launching Intent's extras on as its arguments.
 */
package com.selmelio.playtianjin.user;

import com.xy.base.BaseFragmentActivity;

public class UserInfoActivity extends BaseFragmentActivity {

	@Override
	protected void initFragment() {
		mBaseFragment = new UserInfoFragment();
		mBaseFragment.setArguments(getIntent().getExtras());
	}
}
