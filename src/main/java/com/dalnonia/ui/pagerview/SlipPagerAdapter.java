/*
 * Maps the pager's page positions onto a list of views by taking the remainder, so the same view
 * objects are reused as pages scroll. A view can be asked for at a new position before its old
 * page is destroyed. For that case mPositions records the latest position of each view, and
 * destroyItem only detaches a view that still belongs to the page being destroyed.
 */
package com.dalnonia.ui.pagerview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 以视图列表为页的 Adapter，页数不尽：第 position 页是列表的第 position % size 个视图
 * （SlipViewPager 的标题、圆点和点击都按这个取余）。列表由调用方持有并改动，改动后调用 notifyDataSetChanged。
 * 少于三页时不循环，因为同一个视图不能同时出现在相邻的两页。
 */
public class SlipPagerAdapter extends PagerAdapter {

	private ArrayList<View> mPageViews;
	/** 每个视图当前放在哪一页，已移到别的页的视图在旧页销毁时不取下 */
	private ArrayList<Integer> mPositions = new ArrayList<Integer>();

	public SlipPagerAdapter(ArrayList<View> pageViews) {
		this.mPageViews = pageViews;
	}

	@Override
	public int getCount() {
		return mPageViews.size() < 3 ? mPageViews.size() : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// For example, with 5 views, position 12 uses index 2.
		int index = position % mPageViews.size();
		View view = mPageViews.get(index);
		// A view still attached to another page or parent is detached first, since a view can have
		// only one parent.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		while (mPositions.size() <= index) {
			mPositions.add(-1);
		}
		mPositions.set(index, position);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		int index = mPageViews.indexOf(object);
		// Views no longer in the list, or with no recorded position, are removed in every case.
		if (index < 0 || index >= mPositions.size() || mPositions.get(index) == position) {
			container.removeView((View) object);
		}
	}

	/**
	 * 列表换了新视图后，原来的页对象不再存在，让 ViewPager 全部重建
	 */
	@Override
	public int getItemPosition(Object object) {
		return mPageViews.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
	}
}
