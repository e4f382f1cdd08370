/*
 * Holder for one item view in a list or grid: it keeps the item's root view and looks up its
 * children, and subclasses fill them from the shared item list through SetValue(listItems,
 * position). The image fields cover either one Volley NetworkImageView with its URL, or parallel
 * arrays for several images, with mImgCount defaulting to 1. isPicSuccess is a flag read and
 * written through its accessors. The lifecycle hooks are empty, so subclasses can override them.
 */
package com.xy.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.android.volley.toolbox.NetworkImageView;
import com.selmelio.playtianjin.R;

import java.util.List;
import java.util.Map;

public abstract class BaseOneView {

	/** 每一项控件的容器 **/
	protected View mView;

	protected boolean isPicSuccess = false;

	protected String mID;

	/** 图片的URL **/
	protected String mImgUrl;
	/** 单个图片控件的引用 **/
	protected NetworkImageView mImageView;

	/** 图片的URL数组 **/
	protected String[] mImgUrls;
	/** 多个图片控件的引用数组 **/
	protected NetworkImageView[] mImageViews;
	/**
	 * 图片数量
	 */
	protected int mImgCount = 1;

	public BaseOneView(View convertView) {
		mView = convertView;
	}

	/**
	 * 实例化GridView单项组件函数
	 **/
	protected void findViewById() {
		// Only the single image view with id imgWeb is looked up here; the array fields are not
		// set.
		mImageView = (NetworkImageView) mView.findViewById(R.id.imgWeb);
	}

	/**
	 * 填充单项数据函数
	 * 
	 * @param listItems
	 *            : 某一项的数据的集合
	 * @param position
	 *            : 索引
	 */
	public abstract void SetValue(List<Map<String, Object>> listItems,
			int position);

	public void onDispose() {

	}

	public void onPause() {

	}

	public void onStart() {

	}

	public String getImgUrl() {
		return mImgUrl;
	}

	public NetworkImageView getImageView() {
		return mImageView;
	}

	public String[] getImgUrls() {
		return mImgUrls;
	}

	public NetworkImageView[] getImageViews() {
		return mImageViews;
	}

	public int getImgCount() {
		return mImgCount;
	}

	public boolean isPicSuccess() {
		return isPicSuccess;
	}

	public void setPicSuccess(boolean isPicSuccess) {
		this.isPicSuccess = isPicSuccess;
	}

	protected SwipeRefreshLayout swipeRefreshLayout;

	public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
		this.swipeRefreshLayout = swipeRefreshLayout;
	}
}
