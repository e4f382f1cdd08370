/*
 * Horizontal scroll view that shows or hides two arrow views depending on whether content lies
 * beyond its left or right edge. The arrows and the nav layout come in through setSomeParam, and
 * nothing happens until both arrows are set. The check runs after each scroll and, posted to run
 * later, after each layout.
 */
package com.dalnonia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 标签栏的横向滚动条：内容比导航栏宽时，按滚动位置显示左右箭头（左边还有内容显示左箭头，右边还有显示右箭头）。
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

	/** 导航栏（滚动条所在的可见区域） */
	private RelativeLayout mRlNav;
	private ImageView mLeftImage;
	private ImageView mRightImage;

	public SyncHorizontalScrollView(Context context) {
		super(context);
	}

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SyncHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @param rl_nav 导航栏
	 * @param left   左箭头
	 * @param right  右箭头
	 */
	public void setSomeParam(RelativeLayout rl_nav, ImageView left, ImageView right, Context context) {
		// rl_nav may be null, in which case this view's own width is used as the visible width.
		this.mRlNav = rl_nav;
		this.mLeftImage = left;
		this.mRightImage = right;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		showAndHideArrow();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// 布局过程中不改兄弟视图，排到布局之后
		post(new Runnable() {
			@Override
			public void run() {
				showAndHideArrow();
			}
		});
	}

	private void showAndHideArrow() {
		if (mLeftImage == null || mRightImage == null || getChildCount() == 0) {
			return;
		}
		// The nav width is preferred once it has been laid out; before that, or without a nav,
		// this view's width is used.
		int visibleWidth = mRlNav != null && mRlNav.getWidth() > 0 ? mRlNav.getWidth() : getWidth();
		int contentWidth = getChildAt(0).getWidth();
		// A width of 0 means the view is not measured yet, and content no wider than the visible
		// area needs no arrows.
		if (visibleWidth == 0 || contentWidth <= visibleWidth) {
			mLeftImage.setVisibility(View.GONE);
			mRightImage.setVisibility(View.GONE);
			return;
		}
		int x = getScrollX();
		mLeftImage.setVisibility(x > 0 ? View.VISIBLE : View.GONE);
		// Example: content 800 and visible 300. At scroll 0 only the right arrow shows. At scroll
		// 500, 500 + 300 is not less than 800, so the right arrow hides at the end.
		mRightImage.setVisibility(x + visibleWidth < contentWidth ? View.VISIBLE : View.GONE);
	}
}
