/*
 * List adapter that binds rows of key-value maps to row holders built by subclasses and loads
 * their images through Volley NetworkImageView. getView records each row's holder by position in
 * mOneViewList, fills it with SetValue and loads its pictures unless loading is paused. Scroll
 * events drive the pause: a fling locks loading, touch scrolling unlocks it, and when scrolling
 * stops the visible rows are loaded. onPause, onResume and onDispose pass through to every
 * recorded holder.
 */
package com.xy.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.selmelio.playtianjin.ApplicationUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseWebAdapter extends BaseAdapter implements
		AbsListView.OnScrollListener {

	private ScollerListener scollerListener;
	protected BaseOneView mOneView;
	protected Context mContext;
	protected LayoutInflater mLayoutInflater;
	protected List<Map<String, Object>> mListItems = new ArrayList<Map<String, Object>>();
	/**
	 * One holder per list position, with null where no row has been bound yet.
	 */
	protected List<BaseOneView> mOneViewList = new ArrayList<BaseOneView>();

	private Object lock = new Object();
	/**
	 * During a fling both flags are false, which stops readData from loading; position 0 still
	 * loads.
	 */
	private boolean mAllowLoad = true;
	private boolean firstLoad = true;
	private int mStartLoadLimit = 0;
	private int mStopLoadLimit = 0;

	
	protected boolean isChangeView = false;
	protected boolean isSetValue = false;
	protected boolean isUseView = true;

	public BaseWebAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		this.mLayoutInflater = LayoutInflater.from(mContext);
	}



	// 默认的图片存储路径
	protected String setPicPath() {
		return "selmelio/pic";
	}

	@Override
	public int getCount() {
		return mListItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the holder recorded by getView; positions past those bound so far are not in the
		// list.
		return mOneViewList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null || (!isUseView) ) {
			// SetOneListView must build the row and set mOneView, which is then stored as the tag;
			// with isUseView false a fresh row is built on every call.
			convertView = SetOneListView(position, convertView);
			convertView.setTag(mOneView);
		} else {
			mOneView = (BaseOneView) convertView.getTag();
		}
		if(mOneView != null){
			// 设置mOneViewList
			while (mOneViewList.size() <= position) {
				mOneViewList.add(null);
			}
			mOneViewList.set(position, mOneView);
		}
		/* 读取本地或网络，设置值 */
		if ((!mListItems.isEmpty()) || isSetValue) {
			mOneView.SetValue(mListItems,position);
			readData(mOneView, position);			
		}

		return convertView;
	}
	
	private void readData(BaseOneView OneView,int position) {
		if (mAllowLoad || firstLoad || position == 0) {
			showPicture(OneView);
		}
	}

	// 复位
	public void restore() {
		mAllowLoad = true;
		firstLoad = true;
	}
	// 锁定
	public void lock() {
		mAllowLoad = false;
		firstLoad = false;
	}
	// 放开锁定
	public void unlock() {
		mAllowLoad = true;
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	/**
	 * 载入该项的所有图片
	 */
	public static void showPicture(BaseOneView OneView) {
		if(OneView == null){
			return;
		}

		if (OneView != null) {
			// A single image uses the single-view getters; any other count walks the arrays, so a
			// count of zero loads nothing.
			if (OneView.getImgCount() == 1 && OneView.getImageView() != null) {
				setShowPic(OneView, OneView.getImageView(), OneView.getImgUrl());
			} else if (OneView.getImgCount() != 1) {
				for (int x = 0; x < OneView.getImgCount(); x++) {
					setShowPic(OneView, OneView.getImageViews()[x],
							OneView.getImgUrls()[x]);
				}
			}
		}
	}

	private static void setShowPic(BaseOneView OneView, ImageView view,
			String url) {

		// Every image view must be a NetworkImageView, as this cast requires; the shared
		// ImageLoader comes from ApplicationUtil.
		NetworkImageView mImageView = (NetworkImageView) view;
		mImageView.setImageUrl(url, ApplicationUtil.getInstance()
				.getImageLoader());
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (scollerListener != null) {
			scollerListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}
	}
	public interface ScollerListener {
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount);
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		int start, end;

		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			lock();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			unlock();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			start = view.getFirstVisiblePosition();
			end = view.getLastVisiblePosition();
			// The last visible position can lie beyond the data, e.g. with 10 items and a footer
			// the list may report 10, which is clamped to 9.
			if (end >= getCount()) {
				end = getCount() - 1;
			}
			mStartLoadLimit = start;
			mStopLoadLimit = end;
			unlock();
			try {
				for (int x = mStartLoadLimit; x <= mStopLoadLimit; x++) {
					showPicture(mOneViewList.get(x));
				}
			} catch (Exception e) {
			}
			break;
		}
	}

	public void setListItems(List<Map<String, Object>> mListItems) {
		
		// Copies the list, so later changes to the caller's list do not change the rows; the maps
		// themselves are shared.
		this.mListItems = new ArrayList<Map<String, Object>>(mListItems);
	}

	public List<Map<String, Object>> getmListItems() {
		return mListItems;
	}

	public void setIsChangeView(boolean isChangeView) {
		this.isChangeView = isChangeView;
	}

	
	public void onPause() {
		for(BaseOneView mOneView : mOneViewList){
			if (mOneView != null)
				mOneView.onPause();
		}
	}

	public void onResume() {	
		for(BaseOneView mOneView : mOneViewList){
			if (mOneView != null)
				mOneView.onStart();
		}
	}

	public void onDispose() {
		for(BaseOneView mOneView : mOneViewList){
			if (mOneView != null)
				mOneView.onDispose();
		}
	
		// Both lists are cleared after disposing, so the adapter reports zero rows afterwards.
		mListItems.clear();
		mOneViewList.clear();
	}

	protected abstract View SetOneListView(int position, View converView);

	public void setScollerListener(ScollerListener scollerListener) {
		this.scollerListener = scollerListener;
	}

	


}
