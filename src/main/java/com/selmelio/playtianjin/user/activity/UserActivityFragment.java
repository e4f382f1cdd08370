/*
 * Shows the user's joined activities as a titled list. It hands the base list fragment its layout,
 * title, adapter and a WebUserActivityList request, turns off pull-to-refresh, and starts a
 * refresh each time the fragment resumes.
 */
package com.selmelio.playtianjin.user.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.selmelio.playtianjin.R;
import com.xy.base.BaseListViewFragment;

/**
 * 参加的活动
 */
public class UserActivityFragment extends BaseListViewFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mInflater = inflater;
        mView = inflater.inflate(R.layout.fragment_base_list_title, null);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With pulling disabled, the refreshStart call in onResume is the only reload this class
        // triggers.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void setTitle() {
        mBaseTitle.setTitle("我的活动");
        super.setDefaultBack();
    }

    @Override
    protected void setAdapter() {
        mAdapter = new UserActivityAdapter(mActivity);
    }

    @Override
    protected void initWebData() {
        method = 1;
        mBaseWebData = new WebUserActivityList(mActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list every time the screen comes back to the foreground, including the first
        // time it appears.
        refreshStart();
    }
}
