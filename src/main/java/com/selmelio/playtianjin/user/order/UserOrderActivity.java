/*
 * Opens the user's order list: the base activity places a UserOrderFragment, which gets this
 * activity's intent extras as its arguments.
 */
package com.selmelio.playtianjin.user.order;

import com.xy.base.BaseFragmentActivity;

/**
 * 用户的商城订单列表
 */
public class UserOrderActivity extends BaseFragmentActivity {
	@Override
	protected void initFragment() {
		mBaseFragment = new UserOrderFragment();
		mBaseFragment.setArguments(getIntent().getExtras());
	}
}
