/*
 * Supplies rows for the joined-activities list: it inflates list_user_activity_item views and
 * pairs each one with a UserActivityItem holder kept in mOneView.
 */
package com.selmelio.playtianjin.user.activity;

import android.content.Context;
import android.view.View;

import com.selmelio.playtianjin.R;
import com.xy.base.BaseWebAdapter;

public class UserActivityAdapter extends BaseWebAdapter {
    public UserActivityAdapter(Context context) {
        super(context);
    }

    @Override
    protected View SetOneListView(int position, View convertView) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_user_activity_item, null);
            mOneView = new UserActivityItem(convertView);
        } else {
            // A recycled row's tag must hold the UserActivityItem made for it, or this cast fails.
            mOneView = (UserActivityItem) convertView.getTag();
        }
        return convertView;
    }
}
