/* Stand-in for the outside pull-to-refresh library's com.handmark.pulltorefresh.library.PullToRefreshBase (no registry serves it): a small working replacement holding a list or grid, where a pull at either end calls the OnRefreshListener. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * A vertical LinearLayout around the refreshable view T. The layout's attributes (divider,
 * columns, padding ...) go to T; the layout keeps its id. Dragging down with T at its top, or up
 * with T at its bottom, shows a label; letting go far enough calls onRefresh(this) once, and the
 * refreshing label stays until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

	/** Which pulls start a refresh. */
	public enum Mode {
		BOTH(true, true),
		DISABLED(false, false),
		/** No pull starts a refresh; the app refreshes by itself. */
		MANUAL_REFRESH_ONLY(false, false);

		private final boolean mFromStart;
		private final boolean mFromEnd;

		Mode(boolean fromStart, boolean fromEnd) {
			mFromStart = fromStart;
			mFromEnd = fromEnd;
		}
	}

	public interface OnRefreshListener<V extends AbsListView> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** 拉动多远（dp）松手才刷新 */
	private static final int TRIGGER_DP = 60;
	private static final int FROM_START = 1;
	private static final int FROM_END = -1;

	private final T mRefreshableView;
	private final TextView mStartLabel;
	private final TextView mEndLabel;
	private final int mTouchSlop;
	private final int mTriggerDistance;

	private Mode mMode = Mode.BOTH;
	private OnRefreshListener<T> mOnRefreshListener;
	private CharSequence mPullLabel = "下拉刷新";
	private CharSequence mReleaseLabel = "松开刷新";
	private CharSequence mRefreshingLabel = "正在刷新...";
	private boolean mRefreshing;
	/** FROM_START, FROM_END, or 0 when no pull is going on */
	private int mPullDirection;
	private float mDownY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mTriggerDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TRIGGER_DP,
				getResources().getDisplayMetrics());

		mRefreshableView = createRefreshableView(context, attrs);
		// The id, padding and background read from attrs stay with this layout only.
		mRefreshableView.setId(android.R.id.list);
		mRefreshableView.setBackground(null);
		setPadding(0, 0, 0, 0);

		mStartLabel = createLabel(context);
		mEndLabel = createLabel(context);
		addStartLabel(mRefreshableView, mStartLabel);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(mEndLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** The list or grid, built with this layout's attributes. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Puts the label shown for a pull from the start above the refreshable view. */
	protected void addStartLabel(T refreshableView, View label) {
		addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private static TextView createLabel(Context context) {
		TextView label = new TextView(context);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				context.getResources().getDisplayMetrics());
		label.setPadding(padding, padding, padding, padding);
		label.setGravity(Gravity.CENTER);
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		label.setTextColor(Color.DKGRAY);
		label.setVisibility(View.GONE);
		return label;
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	/** The labels of both ends. */
	public ILoadingLayout getLoadingLayoutProxy() {
		return new ILoadingLayout() {
			@Override
			public void setPullLabel(CharSequence pullLabel) {
				mPullLabel = pullLabel;
			}

			@Override
			public void setRefreshingLabel(CharSequence refreshingLabel) {
				mRefreshingLabel = refreshingLabel;
				if (mRefreshing) {
					mStartLabel.setText(refreshingLabel);
					mEndLabel.setText(refreshingLabel);
				}
			}

			@Override
			public void setReleaseLabel(CharSequence releaseLabel) {
				mReleaseLabel = releaseLabel;
			}
		};
	}

	/** Ends the refreshing state: the label goes away and the next pull may start. */
	public void onRefreshComplete() {
		mRefreshing = false;
		mPullDirection = 0;
		mStartLabel.setVisibility(View.GONE);
		mEndLabel.setVisibility(View.GONE);
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		mRefreshableView.setOnScrollListener(listener);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	/** Answers for the list inside, so a SwipeRefreshLayout around this one sees its scroll. */
	@Override
	public boolean canScrollVertically(int direction) {
		return mRefreshableView.canScrollVertically(direction);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mMode.mFromStart && !mMode.mFromEnd) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPullDirection = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mPullDirection == 0) {
				startPullIfAtEnd(ev.getY() - mDownY);
			}
			break;
		default:
			break;
		}
		return mPullDirection != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mMode.mFromStart && !mMode.mFromEnd) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPullDirection = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mPullDirection == 0) {
				startPullIfAtEnd(ev.getY() - mDownY);
			}
			if (mPullDirection != 0) {
				showPullLabel((ev.getY() - mDownY) * mPullDirection);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mPullDirection != 0) {
				if ((ev.getY() - mDownY) * mPullDirection >= mTriggerDistance) {
					startRefreshing();
				} else {
					hideLabel();
				}
			}
			mPullDirection = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mPullDirection != 0) {
				hideLabel();
			}
			mPullDirection = 0;
			break;
		default:
			break;
		}
		return true;
	}

	/** A pull starts once the finger has moved past the touch slop towards an end T has reached. */
	private void startPullIfAtEnd(float dy) {
		if (mRefreshing) {
			return;
		}
		if (dy > mTouchSlop && mMode.mFromStart && !mRefreshableView.canScrollList(-1)) {
			mPullDirection = FROM_START;
		} else if (dy < -mTouchSlop && mMode.mFromEnd && !mRefreshableView.canScrollList(1)) {
			mPullDirection = FROM_END;
		}
	}

	private TextView currentLabel() {
		return mPullDirection == FROM_START ? mStartLabel : mEndLabel;
	}

	private void showPullLabel(float distance) {
		TextView label = currentLabel();
		if (distance <= 0) {
			label.setVisibility(View.GONE);
			return;
		}
		label.setText(distance >= mTriggerDistance ? mReleaseLabel : mPullLabel);
		label.setVisibility(View.VISIBLE);
	}

	private void hideLabel() {
		currentLabel().setVisibility(View.GONE);
	}

	private void startRefreshing() {
		mRefreshing = true;
		TextView label = currentLabel();
		label.setText(mRefreshingLabel);
		label.setVisibility(View.VISIBLE);
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		}
	}
}
