/*
 * Supplies rows for the refund list; each row is bound by a RefundDetailItem.
 */
package com.selmelio.playtianjin.profit;

import android.content.Context;
import android.view.View;

import com.selmelio.playtianjin.R;
import com.xy.base.BaseFragment;
import com.xy.base.BaseWebAdapter;

public class RefundDetailAdapter extends BaseWebAdapter {
    private BaseFragment mFragement;

    public RefundDetailAdapter(Context context, BaseFragment fragment) {
        super(context);
        mFragement = fragment;
    }

    @Override
    protected View SetOneListView(int position, View convertView) {
        // Inflates a fresh row view on each call, ignoring convertView. The item gets the fragment
        // so it can read the date-header flags.
        convertView = mLayoutInflater.inflate(R.layout.list_refund_detail_item,
                null);
        mOneView = new RefundDetailItem(convertView, mFragement);
        return convertView;
    }
}
