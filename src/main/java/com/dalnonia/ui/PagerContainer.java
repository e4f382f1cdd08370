/*
 * Hosts a ViewPager narrower than itself so the neighbouring pages show at both sides. Child
 * clipping is turned off on the container and on the pager. Touches landing outside the pager are
 * shifted and passed into it. While a scroll is in progress the container redraws on every scroll
 * step, so the side pages keep up.
 */
package com.dalnonia.ui;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 装一个比自己窄的 ViewPager，两侧露出相邻的页：不裁剪子视图，容器两侧的触摸转给 ViewPager，
 * 翻页时重绘两侧。布局中放一个 ViewPager 子视图，没有时自动建一个居中的。
 */
public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

	private ViewPager mPager;
	/**
	 * Centre of the container, updated on each size change; touches are moved so that they start
	 * at this point.
	 */
	private Point mCenter = new Point();
	private Point mInitialTouch = new Point();
	private boolean mNeedsRedraw = false;

	public PagerContainer(Context context) {
		super(context);
		init();
	}

	public PagerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setClipChildren(false);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The first ViewPager child found is used, and any other children stay as plain frame
		// content.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof ViewPager) {
				mPager = (ViewPager) getChildAt(i);
				break;
			}
		}
		if (mPager == null) {
			mPager = new ViewPager(getContext());
			addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));
		}
		mPager.setClipChildren(false);
		// 两侧露出的页也要先建好
		mPager.setOffscreenPageLimit(3);
		// This replaces any listener set on the pager earlier, and a later call to
		// setOnPageChangeListener on the pager would take away the container's redraw handling.
		mPager.setOnPageChangeListener(this);
	}

	public ViewPager getViewPager() {
		return mPager;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		mCenter.x = w / 2;
		mCenter.y = h / 2;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 以按下点为准，把事件平移到 ViewPager 中央
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// There is no break after ACTION_DOWN, so the down event falls through and is shifted
			// too. The offset keeps the gesture's own movement but moves its start to the centre.
			// For example, with the centre at (300, 200) and a press at (50, 180), every event of
			// the gesture is moved by (250, 20).
			mInitialTouch.x = (int) ev.getX();
			mInitialTouch.y = (int) ev.getY();
		default:
			ev.offsetLocation(mCenter.x - mInitialTouch.x, mCenter.y - mInitialTouch.y);
			break;
		}
		// This method only receives touches that no child consumed, such as those on the side
		// strips outside the pager.
		return mPager.dispatchTouchEvent(ev);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// 滑动中两侧页也要跟着重画
		if (mNeedsRedraw) {
			invalidate();
		}
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Redrawing is only needed while the pager is dragging or settling, not while it is idle.
		mNeedsRedraw = (state != ViewPager.SCROLL_STATE_IDLE);
	}
}
