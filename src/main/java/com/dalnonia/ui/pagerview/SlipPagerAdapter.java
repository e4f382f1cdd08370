package com.dalnonia.ui.pagerview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 以视图列表为页的 Adapter。列表由调用方持有并改动，改动后调用 notifyDataSetChanged。
 */
public class SlipPagerAdapter extends PagerAdapter {

	private ArrayList<View> mPageViews;

	public SlipPagerAdapter(ArrayList<View> pageViews) {
		this.mPageViews = pageViews;
	}

	@Override
	public int getCount() {
		return mPageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mPageViews.get(position);
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * 列表换了新视图后，原来的页对象不再存在，让 ViewPager 全部重建
	 */
	@Override
	public int getItemPosition(Object object) {
		int index = mPageViews.indexOf(object);
		return index < 0 ? POSITION_NONE : index;
	}
}
