/*
 * Concrete pager adapter: each page inflates a fresh item layout and puts a new ActivityItem in
 * mOneView for the base class to fill.
 */
package com.selmelio.playtianjin.activity;

import android.content.Context;
import android.view.View;

import com.selmelio.playtianjin.R;

public class ActivityAdapter extends ActivityBaseAdapter
{
	public ActivityAdapter(Context context)
	{
		super(context);
	}

	@Override
	protected View SetOneListView(int position, View convertView)
	{
		convertView = mLayoutInflater.inflate(R.layout.list_activity_item, null);
		mOneView = new ActivityItem(convertView);
		return convertView;
	}
}
