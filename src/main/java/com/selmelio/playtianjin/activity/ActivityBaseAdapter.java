/*
 * Pager adapter over a list of key-value maps, one page per map, whose page views come from a
 * subclass. setListItems and setmPagerContainer must be called before any page is built, because
 * instantiateItem writes into isInit and invalidates the container. Each page's holder is kept in
 * mOneViewList so that onPause, onResume and onDispose reach every live page. Image loading is
 * skipped while mBusy is set.
 */
package com.selmelio.playtianjin.activity;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.dalnonia.ui.PagerContainer;
import com.selmelio.playtianjin.ApplicationUtil;
import com.xy.base.BaseOneView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ActivityBaseAdapter extends PagerAdapter
{
	protected List<Map<String, Object>> mListItems = new ArrayList<Map<String, Object>>();
	protected Context mContext;
	protected LayoutInflater mLayoutInflater;
	protected boolean mBusy = false;
	protected List<BaseOneView> mOneViewList = new ArrayList<BaseOneView>();
	/**
	 * Set by SetOneListView for the page being built; instantiateItem reads it right after that
	 * call, tags the view with it and fills it.
	 */
	protected BaseOneView mOneView;
	private boolean[] isInit;
	protected PagerContainer mPagerContainer;

	public ActivityBaseAdapter(Context context)
	{
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return mListItems.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// Identity works because instantiateItem returns the page view itself as the key object.
		return view == object;
	}

	@Override
	public void finishUpdate(View container)
	{
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader)
	{
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		View convertView = null;
		convertView = SetOneListView(position, convertView);
		convertView.setTag(mOneView);
		if (mOneView != null && !mOneViewList.contains(mOneView))
		{
			mOneViewList.add(mOneView);
		}
		if (!mListItems.isEmpty() && mListItems.size() > position)
		{
			mOneView.SetValue(mListItems, position);
			showPicture(mOneView);
		}
		container.addView(convertView);
		isInit[position] = true;
		mPagerContainer.invalidate();
		return convertView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
		// The view's tag is its holder, so the holder stops getting lifecycle calls once its page
		// is removed.
		mOneViewList.remove(((View) object).getTag());
	}

	@Override
	public Parcelable saveState()
	{
		return null;
	}

	@Override
	public int getItemPosition(Object object)
	{
		// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged instead of
		// keeping existing ones.
		return POSITION_NONE;
	}

	protected abstract View SetOneListView(int position, View convertView);

	private static void setShowPic(BaseOneView holder, ImageView imageView, String url)
	{
		((NetworkImageView) imageView).setImageUrl(url, ApplicationUtil.getInstance().getImageLoader());
	}

	protected void showPicture(BaseOneView holder)
	{
		if (!mBusy)
		{
			// One image uses the single view and URL pair; otherwise the view and URL arrays are
			// walked in parallel for getImgCount entries.
			if (holder.getImgCount() == 1)
			{
				setShowPic(holder, holder.getImageView(), holder.getImgUrl());
			}
			else
			{
				for (int x = 0; x < holder.getImgCount(); x++)
				{
					setShowPic(holder, holder.getImageViews()[x], holder.getImgUrls()[x]);
				}
			}
		}
	}

	// 赋值方法
	public void setListItems(List<Map<String, Object>> listItems)
	{
		// Copies the list so later changes to the caller's list do not change the count, and
		// resizes isInit to match: three maps give three pages and a three-slot array.
		this.mListItems = new ArrayList<Map<String, Object>>(listItems);
		isInit = new boolean[this.mListItems.size()];
	}

	public void onPause()
	{
		for (BaseOneView holder : mOneViewList)
		{
			holder.onPause();
		}
	}

	public void onResume()
	{
		for (BaseOneView holder : mOneViewList)
		{
			holder.onStart();
		}
	}

	public void onDispose()
	{
		for (BaseOneView holder : mOneViewList)
		{
			holder.onDispose();
		}
		mOneViewList.clear();
	}

	public void setmPagerContainer(PagerContainer mPagerContainer)
	{
		this.mPagerContainer = mPagerContainer;
	}
}
