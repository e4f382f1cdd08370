/*
 * Hosts a PackageFragment and passes it the launching intent's extras as arguments.
 */
package com.selmelio.playtianjin.user.middle;

import com.xy.base.BaseFragmentActivity;

public class PackageActivity extends BaseFragmentActivity {

	@Override
	protected void initFragment() {
		mBaseFragment=new PackageFragment();
		mBaseFragment.setArguments(getIntent().getExtras());
	}
}
