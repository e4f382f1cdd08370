/*
 * List adapter for commission rows, each shown through a ProfitDetailItem.
 */
package com.selmelio.playtianjin.profit;

import android.content.Context;
import android.view.View;

import com.selmelio.playtianjin.R;
import com.xy.base.BaseWebAdapter;

public class ProfitDetailAdapter extends BaseWebAdapter {

    public ProfitDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected View SetOneListView(int position, View convertView) {
        // Inflates a fresh row on every call without reusing convertView, and stores its holder in
        // mOneView for the base adapter.
        convertView = mLayoutInflater.inflate(R.layout.list_profit_detail_item, null);
        mOneView = new ProfitDetailItem(convertView);
        return convertView;
    }
}
