/*
 * Hosts a ShareDetailFragment, passing the launching intent's extras to it as arguments.
 */
package com.selmelio.playtianjin.share;

import com.xy.base.BaseFragmentActivity;

public class ShareDetailActivity extends BaseFragmentActivity {

    @Override
    protected void initFragment() {
        mBaseFragment = new ShareDetailFragment();
        mBaseFragment.setArguments(getIntent().getExtras());
    }

}
