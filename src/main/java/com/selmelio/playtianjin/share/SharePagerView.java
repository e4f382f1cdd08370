/*
 * Shows the banner pager at the top of the share list. SetValue keeps only the entries whose sort
 * value is at least 90 and gives each one a sized "pic" address. The entries go to SlipViewPager,
 * or a default image is shown if none pass. A tap opens the detail screen for the current page's
 * activity.
 */
package com.selmelio.playtianjin.share;

import android.view.View;
import android.widget.ImageView;

import com.dalnonia.ui.pagerview.SlipViewPager;
import com.selmelio.playtianjin.R;
import com.xy.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SharePagerView extends SlipViewPager {
	private BaseFragment mFragment;
	public SharePagerView(View convertView, BaseFragment fragment) {
		super(convertView);
		mFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The page index wraps by the number of pages, as the dots do. For example, page 7 of 3 opens item 1.
		String id = mListItems.get(mViewPager.getCurrentItem() % Math.min(mCount, mListItems.size())).get("activityId")
				.toString();
			ShareItem.setOnClick(mFragment, id);
	}
	
	@Override
	public void SetValue(List<Map<String, Object>> listItems, int position) {
		// 过滤失效的轮播头
		List<Map<String, Object>> mListItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < listItems.size(); i++) {
			Map<String, Object> map = listItems.get(i);
			// sort must be an integer string, or Integer.valueOf throws. For example, sort 95 is
			// kept and 80 is dropped.
			int currentLevel = Integer.valueOf(map.get("sort").toString());
			if (currentLevel >= 90) {
				String url = map.get("wheelImage").toString()+"?imageView2/1/w/640/h/240";
				// This writes "pic" into the caller's own map, so the source list is changed too.
				map.put("pic", url);
				mListItems.add(map);
			}
		}
		// With no entry left, the pager is not bound, and mDefaultView must be an ImageView for
		// the fallback.
		if (!mListItems.isEmpty()) {
			super.SetValue(mListItems, position);
		} else {
			((ImageView) mDefaultView)
					.setImageResource(R.mipmap.null_viewpager_bg_640_240);
		}
	}
}
