/*
 * Hosts ProductDetailFragment and passes the launching intent's extras as its arguments, so the
 * packageId extra reaches the fragment.
 */
package com.selmelio.playtianjin.shopping;

import com.xy.base.BaseFragmentActivity;

public class ProductDetailActivity extends BaseFragmentActivity {
	
	@Override
	protected void initFragment() {
		mBaseFragment = new ProductDetailFragment();
		mBaseFragment.setArguments(getIntent().getExtras());
	}
	
}
