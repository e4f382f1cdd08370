/*
 * ViewPager that turns pages on a timer. scrollTask advances one page and posts itself again every
 * interval milliseconds on a Handler bound to the looper of the thread that created the view.
 * isAutoScroll records whether scrolling is wanted, apart from whether a task is queued, so touch
 * pauses and detaching from the window can drop the queued task and later restart it. Every
 * restart first removes any queued task, which keeps at most one in the queue.
 */
package com.dalnonia.ui.pagerview;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动翻页的 ViewPager：每隔 interval 毫秒翻到下一页，最后一页之后回到第一页。
 * setStopScrollWhenTouch(true) 时手指按下暂停，抬起后重新计时。
 */
public class AutoScrollViewPager extends ViewPager {

	/**
	 * Delay in milliseconds before the first turn and between turns. A new value takes effect at
	 * the next post.
	 */
	private long interval = 1500;
	private boolean stopScrollWhenTouch = true;
	/** startAutoScroll 之后、stopAutoScroll 之前为 true */
	private boolean isAutoScroll = false;
	/** 因手指按下而暂停 */
	private boolean isStopByTouch = false;
	private Handler handler = new Handler();

	private Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			scrollOnce();
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		isAutoScroll = true;
		// Removing first keeps repeated calls from queuing a second task, which would double the
		// speed.
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, interval);
	}

	public void stopAutoScroll() {
		isAutoScroll = false;
		handler.removeCallbacks(scrollTask);
	}

	/** 翻到下一页，最后一页后回到第一页 */
	private void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		// With no adapter or only zero or one page there is nothing to turn, but the task keeps
		// rescheduling itself.
		if (count <= 1) {
			return;
		}
		int next = getCurrentItem() + 1;
		if (next >= count) {
			// The jump back to page 0 is done without animation, so the pager does not scroll back
			// across every page.
			setCurrentItem(0, false);
		} else {
			setCurrentItem(next, true);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (stopScrollWhenTouch) {
			int action = ev.getActionMasked();
			// Only a press during auto scroll pauses it, so a touch never starts scrolling that
			// was stopped on purpose.
			if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
				isStopByTouch = true;
				handler.removeCallbacks(scrollTask);
			} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
					&& isStopByTouch) {
				isStopByTouch = false;
				if (isAutoScroll) {
					// After the finger lifts, the next turn waits a full interval.
					startAutoScroll();
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes scrolling that was stopped by detaching; a pager that was never started stays
		// still.
		if (isAutoScroll) {
			startAutoScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// 离开窗口时不再翻页，回来后接着翻
		handler.removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
		this.stopScrollWhenTouch = stopScrollWhenTouch;
	}
}
