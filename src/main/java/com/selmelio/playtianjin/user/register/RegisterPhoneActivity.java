/*
 * Hosts RegisterPhoneFragment alone; unlike UserOrderActivity, it passes no intent extras to its
 * fragment.
 */
package com.selmelio.playtianjin.user.register;

import com.xy.base.BaseFragmentActivity;

public class RegisterPhoneActivity extends BaseFragmentActivity {

	@Override
	protected void initFragment() {
		mBaseFragment = new RegisterPhoneFragment();
	}
}
