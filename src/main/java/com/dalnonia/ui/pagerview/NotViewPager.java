/*
 * A ViewPager whose touch handling is gated by isScrollable. While the flag is false, both
 * handlers return false without delegating, so the pager neither intercepts nor consumes touches
 * and cannot be swiped by hand.
 */
package com.dalnonia.ui.pagerview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义了一个ViewPager 控件锁定 滚动
 *
 */
public class NotViewPager extends ViewPager {

	private boolean isScrollable = false;

	public NotViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean onTouchEvent(MotionEvent ev) {
		if (isScrollable == false) {
			return false;
		} else {
			return super.onTouchEvent(ev);
		}
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isScrollable == false) {
			return false;
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}
}
