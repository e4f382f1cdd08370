/*
 * Hosts a WebViewFragment and passes on the launching intent's extras, which hold its address and
 * title.
 */
package com.selmelio.playtianjin;

import com.xy.base.BaseFragmentActivity;

public class WebViewActivity extends BaseFragmentActivity
{
	@Override
	protected void initFragment()
	{
		mBaseFragment = new WebViewFragment();
		mBaseFragment.setArguments(getIntent().getExtras());
	}
}
