/*
 * Screen that hosts a UserDetailFragment as its base fragment.
 */
package com.selmelio.playtianjin.user.info;

import com.xy.base.BaseFragmentActivity;

public class UserDetailActivity extends BaseFragmentActivity {

	@Override
	protected void initFragment() {
		mBaseFragment = new UserDetailFragment();
	}

}
