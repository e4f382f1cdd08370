/*
 * Hosts RefundDetailFragment and passes it the launching intent's extras as arguments.
 */
package com.selmelio.playtianjin.profit;

import com.xy.base.BaseFragmentActivity;

public class RefundDetailActivity extends BaseFragmentActivity {
    @Override
    protected void initFragment() {
        mBaseFragment = new RefundDetailFragment();
        mBaseFragment.setArguments(getIntent().getExtras());
    }
}
