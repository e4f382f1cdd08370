/*
 * List adapter whose first row shows the user's own rank and whose remaining rows show the ranking
 * entries. Each row type has its own layout and holder.
 */
package com.selmelio.playtianjin.profit;

import android.content.Context;
import android.view.View;

import com.selmelio.playtianjin.R;
import com.xy.base.BaseFragment;
import com.xy.base.BaseWebAdapter;

/**
 * Row 0 is the user's own rank (ProfitRankMyItem, from ProfitRankFragment.getMap()); row n≥1 is
 * ranking entry n-1 (ProfitRankItem).
 */
public class ProfitRankAdapter extends BaseWebAdapter {
    private static final int TYPE_MY = 0;
    private static final int TYPE_RANK = 1;
    /**
     * Handed to both holder types so they can read data from the fragment.
     */
    private BaseFragment mFragment;

    public ProfitRankAdapter(Context context, BaseFragment fragment) {
        super(context);
        mFragment = fragment;
        // the own row is filled even while the list is empty
        isSetValue = true;
    }

    @Override
    public int getCount() {
        // One extra row for the user's own entry, so an empty ranking still has a count of 1.
        return mListItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_MY : TYPE_RANK;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, or the list view's row recycling
        // breaks.
        return 2;
    }

    @Override
    protected View SetOneListView(int position, View convertView) {
        // Inflates a new row on every call, choosing the layout and holder by row type.
        if (getItemViewType(position) == TYPE_MY) {
            convertView = mLayoutInflater.inflate(R.layout.list_profit_rank_my_item, null);
            mOneView = new ProfitRankMyItem(convertView, mFragment);
        } else {
            convertView = mLayoutInflater.inflate(R.layout.list_profit_rank_item, null);
            mOneView = new ProfitRankItem(convertView, mFragment);
        }
        return convertView;
    }
}
