/*
 * Lists activities as pages of a ViewPager held in a PagerContainer, with the pager made narrower
 * than the container. initWebData sets WebActivityNewList as the list request, and each resume
 * calls refreshStart. refreshFinish then builds a new ActivityAdapter over mListItems and shows a
 * network placeholder image when the list is empty.
 */
package com.selmelio.playtianjin.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.dalnonia.ui.PagerContainer;
import com.selmelio.playtianjin.R;
import com.xy.base.BaseTitleFragment;
import com.xy.base.DisplayConstant;

public class ActivityFragment extends BaseTitleFragment
{
	private PagerContainer mContainer;
	private ViewPager pager;
	private ImageView mImgNull;
	private ActivityAdapter mActivityAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.fragment_main_activity, null);
		return mView;
	}

	@Override
	protected void findViewById()
	{
		mContainer = (PagerContainer) mView.findViewById(R.id.pager_container);
		mImgNull = (ImageView) mView.findViewById(R.id.imgNull);
		super.findViewById();
	}

	@Override
	protected void setTitle()
	{

		mPageName = "活动";
		mBaseTitle.setTitle("活动");
	}

	@Override
	protected void setListener()
	{
		pager = mContainer.getViewPager();
		// Leaves a gap of dip2px(5) between pages.
		pager.setPageMargin(DisplayConstant.dip2px(mActivity, 5));
		setLayout();
	}

	private void setLayout()
	{
		ViewTreeObserver vto2 = mContainer.getViewTreeObserver();
		// Widths are known only after layout, so this waits for the first global layout and
		// removes itself so it runs once. It then sets the pager width to the container width
		// minus dip2px(70).
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{

			@Override
			public void onGlobalLayout()
			{
				// Below API 16 only the older removeGlobalOnLayoutListener name exists; later
				// versions use removeOnGlobalLayoutListener.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
				{
					mContainer.getViewTreeObserver()
							.removeGlobalOnLayoutListener(this);
				} else
				{
					mContainer.getViewTreeObserver()
							.removeOnGlobalLayoutListener(this);
				}

				ViewGroup.LayoutParams cursor_Params = pager.getLayoutParams();
				cursor_Params.width = mContainer.getWidth()
						- DisplayConstant.dip2px(mActivity, 70);

				pager.setLayoutParams(cursor_Params);
			}
		});
	}

	@Override
	protected void initWebData()
	{
		mBaseWebData = new WebActivityNewList(mActivity);
	}

	@Override
	protected void refreshFinish()
	{
		super.refreshFinish();

		// Each refresh builds a new adapter and sets it on the pager, replacing the one from the
		// previous load.
		mActivityAdapter = new ActivityAdapter(
				mActivity);

		mActivityAdapter.setmPagerContainer(mContainer);

		pager.setAdapter(mActivityAdapter);
		if (mActivityAdapter != null)
		{
			mActivityAdapter.setListItems(mListItems);
			mActivityAdapter.notifyDataSetChanged();
			mActivityAdapter.onResume();
		}
		// An empty result shows the network placeholder instead of pages.
		if (mListItems.size() == 0)
		{
			mImgNull.setVisibility(View.VISIBLE);
			mImgNull.setImageResource(R.mipmap.null_network_bg);
		} else
		{
			mImgNull.setVisibility(View.GONE);
		}
	}
	@Override
    public void onResume()
    {
		super.onResume();
		// Refreshing on every resume reloads the list each time the fragment comes back.
		super.refreshStart();
    }
}
