/*
 * Hosts UserFriendsFragment and passes the launching Intent's extras, including key_map, on as its
 * arguments.
 */
package com.selmelio.playtianjin.user;

import com.xy.base.BaseFragmentActivity;

public class UserFriendsActivity extends BaseFragmentActivity {
	
	@Override
	protected void initFragment() {
		mBaseFragment=new UserFriendsFragment();
		mBaseFragment.setArguments(getIntent().getExtras());
	}
	
}
