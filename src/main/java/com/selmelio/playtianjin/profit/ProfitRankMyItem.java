/*
 * Binds the current user's own rank and amount, taken from the map held by ProfitRankFragment
 * rather than from the list items.
 */
package com.selmelio.playtianjin.profit;

import android.view.View;
import android.widget.TextView;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.DataManage;
import com.xy.base.BaseFragment;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

public class ProfitRankMyItem extends BaseOneView {
    private BaseFragment mFragment;

    protected TextView mTvGrade;
    protected TextView mTvPrice;

    public ProfitRankMyItem(View v, BaseFragment fragment) {
        super(v);
        mFragment = fragment;
        findViewById();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        mTvGrade = (TextView) mView.findViewById(R.id.tvGrade);
        mTvPrice = (TextView) mView.findViewById(R.id.tvPrice);
    }

    @Override
    public void SetValue(List<Map<String, Object>> mListItems, int position) {
        // The list and the position are ignored. The owning fragment must be a ProfitRankFragment,
        // or this cast fails.
        Map<String, Object> item = ((ProfitRankFragment) mFragment).getMap();
        // When no map is set, the views keep whatever text they had. The rank goes into mTvGrade.
        if (item != null) {
            mTvGrade.setText(item.get("balanceRank").toString());

            mTvPrice.setText("¥"
                    + DataManage.getTwoPoint(item.get("balanceValueTotal")
                    .toString()));
        }
    }
}
