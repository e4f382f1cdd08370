/*
 * Hosts a UserInviteFragment for inviting friends and passes it the launching intent's extras as
 * arguments.
 */
package com.selmelio.playtianjin.user.middle;

import com.xy.base.BaseFragmentActivity;

// 邀约好友
public class UserInviteActivity extends BaseFragmentActivity {
	@Override
	protected void initFragment() {
		mBaseFragment = new UserInviteFragment();
		mBaseFragment.setArguments(getIntent().getExtras());
	}
}
