/*
 * Hosts ProfitRankFragment and passes on the Intent extras, including the "key_map" statistics, as
 * its arguments.
 */
package com.selmelio.playtianjin.profit;

import com.xy.base.BaseFragmentActivity;

public class ProfitRankActivity extends BaseFragmentActivity {
    @Override
    protected void initFragment() {
        mBaseFragment = new ProfitRankFragment();
        mBaseFragment.setArguments(getIntent().getExtras());
    }
}
