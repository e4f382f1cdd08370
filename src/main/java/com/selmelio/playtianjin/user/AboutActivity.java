/*
 * Hosts the about screen's fragment and passes it the launching intent's extras as arguments.
 */
package com.selmelio.playtianjin.user;

import com.xy.base.BaseFragmentActivity;

public class AboutActivity extends BaseFragmentActivity {

	@Override
	protected void initFragment() {
		mBaseFragment = new AboutFragment();
		mBaseFragment.setArguments(getIntent().getExtras());
	}
}
