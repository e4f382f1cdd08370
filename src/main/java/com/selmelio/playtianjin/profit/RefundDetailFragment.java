/*
 * Shows the user's refunds as a paged list, loaded through WebAuctionOrder filtered to status "6"
 * and reloaded on each onResume. After each load, refreshFinish flags the rows that start a new
 * date. RefundDetailItem reads those flags by position through getShowDate, so they must be
 * rebuilt each time the list changes.
 */
package com.selmelio.playtianjin.profit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.DataManage;
import com.selmelio.playtianjin.user.middle.WebAuctionOrder;
import com.xy.base.BaseListViewFragment;

import java.util.Map;

public class RefundDetailFragment extends BaseListViewFragment {
    private boolean[] mShowDate;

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
        mPageName = "我的退款";
        mBaseTitle.setTitle("我的退款");
        super.setDefaultBack();
    }

    @Override
    protected void setAdapter() {
        mAdapter = new RefundDetailAdapter(mActivity, this);
    }

    @Override
    protected void initWebData() {
        // The offset is mLimit times mCurrentPage, capped at mTotalCount: 10 per page on page 3
        // with 25 in total gives offset 25.
        mBaseWebData = new WebAuctionOrder(mActivity);
        ((WebAuctionOrder) mBaseWebData).setWebAddress(
                "" + Math.min(mLimit * mCurrentPage, mTotalCount), "" + mLimit);
        ((WebAuctionOrder) mBaseWebData).setStatusId("6");
    }

    @Override
    protected void refreshFinish() {
        super.refreshFinish();
        // marks each item whose date differs from the previous one, so a date header is shown
        mShowDate = new boolean[mListItems.size()];
        String key = "";
        int x = 0;
        for (Map<String, Object> item : mListItems) {
            // Uses createTime, which every item must have. With formatted dates A, B, B the flags
            // come out true, true, false.
            if (key.equals(DataManage.getShowBirthday(item.get("createTime")
                    .toString()))) {
                mShowDate[x] = false;
            } else {
                mShowDate[x] = true;
            }
            key = DataManage
                    .getShowBirthday(item.get("createTime").toString());
            x++;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshStart();
    }

    public boolean[] getShowDate() {
        return mShowDate;
    }
}
