/*
 * Hosts the joined-activities screen by giving the base fragment activity a UserActivityFragment
 * to show.
 */
package com.selmelio.playtianjin.user.activity;

import com.xy.base.BaseFragmentActivity;

/**
 * 参加的活动
 */
public class UserActivityActivity extends BaseFragmentActivity {
    @Override
    protected void initFragment() {
        mBaseFragment = new UserActivityFragment();
    }
}
