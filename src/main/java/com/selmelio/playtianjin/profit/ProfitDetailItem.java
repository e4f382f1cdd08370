/*
 * Row holder for one commission. It finds its three text views once and fills them from a row map.
 */
package com.selmelio.playtianjin.profit;

import android.view.View;
import android.widget.TextView;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.DataManage;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

/**
 * One commission: its date, what it was earned for and the amount.
 */
public class ProfitDetailItem extends BaseOneView {
    private TextView mTvTime;
    private TextView mTvName;
    private TextView mTvPrice;

    public ProfitDetailItem(View v) {
        super(v);
        // Looks up the views once here, so SetValue can reuse them.
        findViewById();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        mTvTime = (TextView) mView.findViewById(R.id.tvTime);
        mTvName = (TextView) mView.findViewById(R.id.tvName);
        mTvPrice = (TextView) mView.findViewById(R.id.tvPrice);
    }

    @Override
    public void SetValue(List<Map<String, Object>> mListItems, int position) {
        Map<String, Object> item = mListItems.get(position);
        if (item.get("createDate") != null) {
            // createDate must be a server time or a yyyy-MM-dd date. Anything else makes
            // getShowBirthday throw IllegalArgumentException, which this method does not catch.
            mTvTime.setText(DataManage.getShowBirthday(item.get("createDate").toString()));
        } else {
            mTvTime.setText("");
        }
        if (item.get("categoryName") != null) {
            mTvName.setText(item.get("categoryName").toString());
        } else {
            mTvName.setText("");
        }
        if (item.get("commissionMoney") != null) {
            // A commissionMoney of "12.5" shows as "+¥12.50"; a non-number is shown unchanged
            // after the prefix.
            mTvPrice.setText("+¥" + DataManage.getTwoPoint(item.get("commissionMoney").toString()));
        } else {
            mTvPrice.setText("");
        }
    }
}
