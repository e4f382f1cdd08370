/*
 * Hosts UserGradeFragment and passes the launching Intent's extras, including key_map, on as its
 * arguments.
 */
package com.selmelio.playtianjin.user;

import com.xy.base.BaseFragmentActivity;

public class UserGradeActivity extends BaseFragmentActivity {
	
	@Override
	protected void initFragment() {
		mBaseFragment =new UserGradeFragment();
		mBaseFragment.setArguments(getIntent().getExtras());
	}
	
}
