/*
 * Hosts a RewardDescribeFragment and passes it the launching intent's extras, from which it reads
 * KEY_ID.
 */
package com.selmelio.playtianjin.reward;

import com.xy.base.BaseFragmentActivity;

public class RewardDescribeActivity extends BaseFragmentActivity {
	@Override
	protected void initFragment() {
		mBaseFragment = new RewardDescribeFragment();
		mBaseFragment.setArguments(getIntent().getExtras());
	}
}
