/*
 * Hosts the cart screen by creating a ShoppingCartFragment and giving it the launching intent's
 * extras as its arguments.
 */
package com.selmelio.playtianjin.shopping;

import com.xy.base.BaseFragmentActivity;

/**
 * 首页购物车界面
 * 
 */
public class ShoppingCartActivity extends BaseFragmentActivity {
	
	/**
	 * 初始化Fragment
	 */
	protected void initFragment() {
		mBaseFragment = new ShoppingCartFragment();
		mBaseFragment.setArguments(getIntent().getExtras());
	}
}
