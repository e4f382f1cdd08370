/*
 * Shows a paged list of users ranked by balance, with a title bar and a back button. The caller
 * passes the current user's own rank data as a SerializableMap under "key_map". setTitle unpacks
 * that map into mMap, and ProfitRankMyItem reads it through getMap. Each page is fetched with
 * WebProfitRank, and the list reloads on every onResume.
 */
package com.selmelio.playtianjin.profit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.SerializableMap;
import com.xy.base.BaseListViewFragment;

import java.util.Map;

public class ProfitRankFragment extends BaseListViewFragment {
    private Map<String, Object> mMap;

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
    }

    @Override
    protected void setTitle() {
        mPageName = "收益排名";
        mBaseTitle.setTitle("收益排名");
        super.setDefaultBack();
        initData();
    }

    /**
     * Requires arguments that hold a SerializableMap under "key_map"; neither the arguments nor
     * the entry is null-checked.
     */
    private void initData() {
        SerializableMap myMap = (SerializableMap) getArguments()
                .getSerializable("key_map");
        mMap = myMap.getMap();
    }

    @Override
    protected void setAdapter() {
        mAdapter = new ProfitRankAdapter(mActivity, this);
    }

    @Override
    protected void initWebData() {
        // The offset is page times page size, capped at the total count: with mLimit 10,
        // mCurrentPage 2 and mTotalCount 15, the request asks for offset 15 and limit 10.
        mBaseWebData = new WebProfitRank(mActivity);
        ((WebProfitRank) mBaseWebData).setWebAddress(
                "" + Math.min(mLimit * mCurrentPage, mTotalCount), "" + mLimit);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshStart();
    }

    public Map<String, Object> getMap() {
        return mMap;
    }
}
