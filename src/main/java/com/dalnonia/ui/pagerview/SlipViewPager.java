/*
 * Abstract base for an auto-scrolling picture carousel with indicator dots and a title line. The
 * constructor runs initSpot, findViewById and setListener in that order, because setListener needs
 * the found views and creates the change listener that initGroupView later uses. SetValue then
 * builds up to mCount pages and dots from the item maps and refreshes the adapter. Page selection
 * updates both the dots and the title, and onDispose stops the automatic scrolling.
 */
package com.dalnonia.ui.pagerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.selmelio.playtianjin.ApplicationUtil;
import com.selmelio.playtianjin.R;
import com.xy.base.BaseOneView;
import com.xy.base.DisplayConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("Override")
public abstract class SlipViewPager extends BaseOneView implements View.OnClickListener {
	protected View mDefaultView;
	protected AutoScrollViewPager mViewPager;
	protected TextView mTvTitle;
	/** 圆点容器 */
	private ViewGroup group;
	/** Adapter */
	private SlipPagerAdapter mAdapter;
	/** 监听事件 */
	private SlipPagerChangeListener mSlipPagerChangeListener;

	/** 圆点默认当前选中图片 */
	public static int ResSpotON = 0;
	/** 圆点默认图片 */
	public static int ResSpotOff = 0;
	/** 视图列表 */
	private ArrayList<View> pageViews = new ArrayList<View>();
	/** 传递视图给实现类加载视图 */
	protected List<Map<String, Object>> mListItems;

	/** 显示数目 */
	protected int mCount = 5;
	private Context mContext;

	public SlipViewPager(View view) {
		super(view);
		mContext = view.getContext();
		initSpot();
		findViewById();
		setListener();
	}

	/**
	 * 加载ResSpot图片
	 */
	protected void initSpot() {
		ResSpotON = R.mipmap.default_viewpager_on;
		ResSpotOff = R.mipmap.default_viewpager_off;
	}

	@Override
	public void findViewById() {
		super.findViewById();
		group = (ViewGroup) mView.findViewById(R.id.viewGroup);
		mViewPager = (AutoScrollViewPager) mView.findViewById(R.id.ViewPager);
		mTvTitle = (TextView) mView.findViewById(R.id.tvTitle);
		mDefaultView = mView.findViewById(R.id.imgDefault);
	}

	/**
	 * 传值 listItems 覆盖之 方法
	 */
	@Override
	public void SetValue(List<Map<String, Object>> listItems, int position) {
		// Works on a copy of the list. The page count is capped by mCount, so 8 items with mCount
		// 5 give 5 pages and 5 dots.
		mListItems = new ArrayList<Map<String, Object>>(listItems);
		int size=Math.min(mCount, mListItems.size());
		initGroupView(size);
		pageViews.clear();
		setTitle(0);
		//赋予视图
		for (int x = 0; x < size; x++) {
			// Items with a "pic" entry get a NetworkImageView loading that URL. Other items get a
			// blank center-cropped ImageView, so dots and pages stay aligned.
			if (listItems.get(x).containsKey("pic")) {
				String picName = listItems.get(x).get("pic").toString();
				pageViews.add(initView(picName));
			} else {
				ImageView img = new ImageView(mContext);
				img.setScaleType(ImageView.ScaleType.CENTER_CROP);
				pageViews.add(img);
			}
			// Each page reports clicks to this object's onClick.
			pageViews.get(x).setOnClickListener(this);
		}
		// pageViews was handed to the adapter in setListener; notifying it makes the pager pick up
		// the rebuilt list.
		if (mAdapter != null)
			mAdapter.notifyDataSetChanged();
	}

	/**
	 * 初始化Group 按照List的长度
	 */
	protected void initGroupView(int size) {
		group.removeAllViews();
		ImageView[] imageViews = new ImageView[size];
		for (int i = 0; i < imageViews.length; i++) {
			ImageView imageView = new ImageView(mContext);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(DisplayConstant.dip2px(mContext, 5), 0, DisplayConstant.dip2px(mContext, 5), 0);
			imageView.setLayoutParams(lp);
			imageViews[i] = imageView;
			// The first dot starts as selected, matching setTitle(0) in SetValue.
			if (i == 0) {
				imageViews[i].setBackgroundResource(ResSpotON);
			} else {
				imageViews[i].setBackgroundResource(ResSpotOff);
			}
			group.addView(imageViews[i]);
		}
		// Replaces the dots the listener highlights, so later selections refer to this new set.
		mSlipPagerChangeListener.setImageViews(imageViews);
	}

	/**
	 * 设置监听
	 */
	protected void setListener() {
		mAdapter = new SlipPagerAdapter(pageViews);

		// Updates the title before the base listener moves the highlighted dot.
		mSlipPagerChangeListener = new SlipPagerChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				setTitle(arg0);
				super.onPageSelected(arg0);
			}
		};
		mViewPager.setAdapter(mAdapter);
		mViewPager.setStopScrollWhenTouch(true);
		mViewPager.setInterval(2000);
		mViewPager.startAutoScroll();
		mViewPager.setOnPageChangeListener(mSlipPagerChangeListener);
		// 事件处理 有效
		mViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_MOVE:
					// Disables the surrounding swipe-refresh while the finger drags the pager and
					// re-enables it on release or cancel. Returning false lets the pager still
					// handle the event.
					if (swipeRefreshLayout != null)
						swipeRefreshLayout.setEnabled(false);
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					if (swipeRefreshLayout != null)
						swipeRefreshLayout.setEnabled(true);
					break;
				}
				return false;
			}
		});

		// 赋值图像
		ViewTreeObserver vto2 = mDefaultView.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() {
				// Removes itself on the first layout pass, using the method name the running API
				// level supports, so the sizing happens once.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
					mDefaultView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				else
					mDefaultView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				ViewGroup.LayoutParams para;
				para = mViewPager.getLayoutParams();
				// Gives the pager the measured size of the default placeholder view.
				para.width = mDefaultView.getWidth();
				para.height = mDefaultView.getHeight();
				mViewPager.requestLayout();
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * "fname" 图片附件名
	 */
	protected void setTitle(int position) {
		boolean isEmpt=mListItems.isEmpty();
		try {
			if(!isEmpt){
				// Wraps the position like the dots do, e.g. position 6 with 5 pages shows item 1.
				// "fname" is preferred over "address", and with neither the old title stays.
				position = position % Math.min(mCount, mListItems.size());
				if (mListItems.get(position).containsKey("fname")) {
					mTvTitle.setText(mListItems.get(position).get("fname").toString());
				} else if (mListItems.get(position).containsKey("address")) {
					mTvTitle.setText(mListItems.get(position).get("address").toString());
				}
			}			
		} catch (Exception ex) {
		}
	}

	/**
	 * 初始化VIew
	 */
	private View initView(String imgName) {
		NetworkImageView imgView = new NetworkImageView(mContext);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		imgView.setLayoutParams(lp);
		imgView.setImageUrl(imgName, ApplicationUtil.getInstance().getImageLoader());
		// FIT_XY stretches the picture to fill the page without keeping its aspect ratio.
		imgView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imgView;
	}

	@Override
	public void onDispose() {
		// Stops the automatic page timer before the base class releases the view.
		mViewPager.stopAutoScroll();
		super.onDispose();
	}
}
