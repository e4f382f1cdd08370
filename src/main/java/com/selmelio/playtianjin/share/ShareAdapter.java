/*
 * Lays out the share list as one pager row, one login row, then one share row per remaining item.
 * Position 0 maps to SharePagerView, position 1 to ShareLoginItem and later positions to
 * ShareItem; an empty list yields only the login row. WeelCount, set by ShareFragment, is
 * subtracted from the row count and handed to each ShareItem.
 */
package com.selmelio.playtianjin.share;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selmelio.playtianjin.R;
import com.xy.base.BaseFragment;
import com.xy.base.BaseListViewFragment;
import com.xy.base.BaseWebAdapter;

public class ShareAdapter extends BaseWebAdapter {

    private BaseFragment mFragement;
    private final int VIEW_TYPE = 3;
    private final int TYPE1 = 0;
    private final int TYPE2 = 1;
    private final int TYPE3 = 2;

    private int WeelCount = 0;

    public ShareAdapter(Context context, BaseFragment fragment) {
        super(context);
        mFragement = fragment;
    }

    @Override
    public int getCount() {
        // With items, rows are size − WeelCount plus the pager and login rows; e.g. 10 items and
        // WeelCount 3 give 9 rows.
        return mListItems.size() != 0 ? Math.max(0, mListItems.size() - WeelCount) + 2 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (mListItems.size() == 0)
            return TYPE2;

        if (position == 0)
            return TYPE1;
        else if (position == 1)
            return TYPE2;
        else
            return TYPE3;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Sets the base class flag isUseView per row before delegating: false for the login row,
        // true for the others.
        if (type == TYPE2)
            isUseView = false;
        else
            isUseView = true;
        return super.getView(position, convertView, parent);
    }


    @Override
    protected View SetOneListView(int position, View convertView) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE1:
                convertView = mLayoutInflater.inflate(R.layout.list_share_item_viewpager, null);
                mOneView = new SharePagerView(convertView, mFragement);
                // The cast means this adapter needs a BaseListViewFragment whenever the pager row
                // is built.
                mOneView.setSwipeRefreshLayout(((BaseListViewFragment) mFragement).getSwipeRefreshLayout());
                break;
            case TYPE2:
                convertView = mLayoutInflater.inflate(R.layout.list_share_login_item, null);
                mOneView = new ShareLoginItem(convertView, mFragement);
                break;
            case TYPE3:
                convertView = mLayoutInflater.inflate(R.layout.list_share_item, null);
                mOneView = new ShareItem(convertView, mFragement);
                ((ShareItem) mOneView).setWeelCount(WeelCount);
                break;
        }
        return convertView;
    }

    public void setWeelCount(int weelCount) {
        WeelCount = weelCount;
    }
}
