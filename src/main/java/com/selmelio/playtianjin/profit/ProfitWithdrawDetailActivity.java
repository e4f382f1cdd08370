/*
 * Hosts ProfitWithdrawDetailFragment and hands it the launching intent's extras as fragment
 * arguments.
 */
package com.selmelio.playtianjin.profit;

import com.xy.base.BaseFragmentActivity;

public class ProfitWithdrawDetailActivity extends BaseFragmentActivity {
    @Override
    protected void initFragment() {
        mBaseFragment = new ProfitWithdrawDetailFragment();
        mBaseFragment.setArguments(getIntent().getExtras());
    }
}
