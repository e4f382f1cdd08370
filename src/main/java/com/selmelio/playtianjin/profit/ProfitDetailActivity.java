/*
 * Hosts ProfitDetailFragment and hands it the launching Intent's extras as fragment arguments.
 */
package com.selmelio.playtianjin.profit;

import com.xy.base.BaseFragmentActivity;

public class ProfitDetailActivity extends BaseFragmentActivity {
    @Override
    protected void initFragment() {
        mBaseFragment = new ProfitDetailFragment();
        mBaseFragment.setArguments(getIntent().getExtras());
    }
}
