/*
 * Hosts ProfitWithdrawFragment and passes the launching intent's extras to it as arguments;
 * KEY_Money is the "money" extra key.
 */
package com.selmelio.playtianjin.profit;

import com.xy.base.BaseFragmentActivity;

public class ProfitWithdrawActivity extends BaseFragmentActivity {

    public static final String KEY_Money = "money";

    @Override
    protected void initFragment() {
        mBaseFragment = new ProfitWithdrawFragment();
        mBaseFragment.setArguments(getIntent().getExtras());
    }
}
