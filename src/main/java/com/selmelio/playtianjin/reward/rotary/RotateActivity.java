/*
 * A hosting activity that creates RotateFragment and passes it the launching intent's extras.
 */
package com.selmelio.playtianjin.reward.rotary;

import com.xy.base.BaseFragmentActivity;

public class RotateActivity extends BaseFragmentActivity {
	
	@Override
	protected void initFragment() {
		mBaseFragment = new RotateFragment();
		mBaseFragment.setArguments(getIntent().getExtras());
	}

}
