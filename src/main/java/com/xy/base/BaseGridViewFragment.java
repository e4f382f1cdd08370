/*
 * Grid page built on the shared load cycle, with two refresh gestures. The SwipeRefreshLayout
 * reloads from page 0 and replaces the items, while the grid's own pull loads the next page and
 * appends it. onScroll enables the swipe only when the grid sits at its very top, so the two
 * gestures do not compete. The page counter moves forward before each load-more and is rolled back
 * when a load fails. After every refresh, mLayoutNull is rebuilt: it is hidden when there are
 * items, and otherwise shows a no-network or no-data view.
 */
package com.xy.base;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dalnonia.util.WebUnit;
import com.pelbenia.http.HttpRequest;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.web.AllStatus;

public abstract class BaseGridViewFragment extends BaseTitleFragment implements
		BaseWebAdapter.ScollerListener, SwipeRefreshLayout.OnRefreshListener,
		PullToRefreshBase.OnRefreshListener {

	/** 滑动控件 **/
	protected SwipeRefreshLayout swipeRefreshLayout;
	/** 下拉刷新的GridView **/
	protected PullToRefreshGridView mGridView;
	/** 自定义null组件部分 **/
	protected FrameLayout mLayoutNull;
	/** 返回顶部 **/
	protected Button mBtnToTop;
	protected LayoutInflater mInflater;
	/**
	 * mCurrentPage is zero-based: a full refresh resets it to 0 and each load-more adds one.
	 * mTotalCount holds the total from the last successful response.
	 */
	protected int mCurrentPage = 0, mLimit = 10, mTotalCount = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		mView = inflater.inflate(R.layout.ui_gridview_swipe, null);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// setAdapter runs after super.onActivityCreated. Because mGridView is used right after it,
		// findViewById must already have set mGridView by this point.
		setAdapter();
		if (mAdapter != null) {
			mAdapter.setScollerListener(this);
			mGridView.setOnScrollListener(mAdapter);
			mGridView.setAdapter(mAdapter);
		}
		// With Mode.BOTH, a pull at either end of the grid calls onRefresh(PullToRefreshBase),
		// which always loads the next page.
		mGridView.setMode(PullToRefreshBase.Mode.BOTH);
		mGridView.setOnRefreshListener(this);
		ILoadingLayout startLabels = mGridView.getLoadingLayoutProxy();
		startLabels.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
		startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 下来达到一定距离时，显示的提示
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: if the first visible item is 0 and its top is at 0, the swipe is enabled. A top
		// of -20 (partly scrolled off), or any later first item, disables it. With no child views,
		// the state is left as it was.
		if (firstVisibleItem == 0) {
			if (mGridView.getRefreshableView().getChildCount() != 0) {
				// 可展开的GridView首项
				View firstItemView = mGridView.getRefreshableView()
						.getChildAt(0);
				if (firstItemView.getTop() >= 0) {
					// 到达GridView首项顶部才允许展开
					swipeRefreshLayout.setEnabled(true);
				} else {
					swipeRefreshLayout.setEnabled(false);
				}
			}
		} else {
			swipeRefreshLayout.setEnabled(false);
		}
	}

	protected void findViewById() {
		super.findViewById();
		swipeRefreshLayout = (SwipeRefreshLayout) mView
				.findViewById(R.id.swipeRefreshLayout);
		mGridView = (PullToRefreshGridView) mView.findViewById(R.id.ListView);
		mLayoutNull = (FrameLayout) mView.findViewById(R.id.layoutNull);
		mBtnToTop = (Button) mView.findViewById(R.id.btnToTop);
		mBtnToTop.setVisibility(View.GONE);
		// 显示“正在加载etc..”
		if (mLayoutNull != null) {
			ViewTreeObserver vto2 = mLayoutNull.getViewTreeObserver();
			// The listener removes itself on the first layout pass, so the loading view is added
			// only once. API levels below 16 only offer the older removal method name.
			vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@SuppressLint("NewApi")
				@Override
				public void onGlobalLayout() {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
						mLayoutNull.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
					} else {
						mLayoutNull.getViewTreeObserver()
								.removeOnGlobalLayoutListener(this);
					}
					View mViewNull = mInflater.inflate(R.layout.null_wait, null);
					mLayoutNull.addView(mViewNull);
				}
			});
		}
	}

	protected void setTitle() {

	}

	protected abstract void setAdapter();

	@Override
	public void onRefresh() {
		// The gesture is ignored while a load is running, so the page counter and isClean do not
		// change mid-load.
		if (isRefreshing) {
			return;
		}
		isClean = true;
		mCurrentPage = 0;
		swipeRefreshLayout.setRefreshing(true);
		refreshStart();
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		if (isRefreshing) {
			return;
		}
		// Example: with page 2 shown, a pull sets page 3 and isClean to false, so getNewData
		// appends the new items after the adapter's current ones.
		mCurrentPage = mCurrentPage + 1;

		isClean = false;
		refreshStart();
	}

	public void codeSuccess(AllStatus allStatus) {
		// The total is stored before super runs, so getNewData and refreshDataFinish already see
		// the new value.
		mTotalCount = allStatus.getTotalCount();
		super.codeSuccess(allStatus);
	};

	/**
	 * A failure code from the server rolls the page back too.
	 */
	public void codeFailed(AllStatus allStatus) {
		// Page 0 is never rolled back below zero here.
		if (mCurrentPage > 0) {
			mCurrentPage = mCurrentPage - 1;
		}
		super.codeFailed(allStatus);
	}

	public void connectFailed(HttpRequest r, Exception e) {
		// 加载失败，页码回退
		mCurrentPage = mCurrentPage - 1;
		// Example: a failed load-more of page 3 goes back to page 2 and just ends the refresh. A
		// failed page 0 becomes -1, which takes the base class's cached-response path and is then
		// reset to 0.
		if (mCurrentPage == -1) {
			super.connectFailed(r, e);
			mCurrentPage = 0;
		} else {
			refreshFinish();
		}
	};

	protected void setListener() {
		// Swipe gestures go to onRefresh(), the full reload from page 0.
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorScheme(
				android.R.color.holo_purple, android.R.color.holo_blue_bright,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		mBtnToTop.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				mGridView.getRefreshableView().setSelection(0);// 设置视图移动到第一项
			}
		});
	}

	@Override
	protected void refreshFinish() {
		// super clears isRefreshing and closes the dialog; then both spinners are stopped,
		// whichever gesture started the load.
		super.refreshFinish();
		swipeRefreshLayout.setRefreshing(false);
		mGridView.onRefreshComplete();
		if (mLayoutNull != null) {
			// The placeholder is rebuilt each time, so the wait view added on first layout is
			// removed here.
			mLayoutNull.removeAllViews();
			if (!mListItems.isEmpty()) {
				mLayoutNull.setVisibility(View.GONE);
			} else {
				mLayoutNull.setVisibility(View.VISIBLE);
				View view;
				// Connectivity is checked when the refresh ends, to choose between the no-network
				// and no-data views. A null view leaves the frame visible but empty.
				if (!WebUnit.isNetworkAvailble(mActivity)) {
					view = setBgNoNetwork();
				} else {
					view = setBgNoData();
				}
				if (view != null) {
					mLayoutNull.addView(view);
				}
			}
		}
	}

	/**
	 * Subclasses can override this method and setBgNoNetwork to supply their own empty-state
	 * views.
	 */
	protected View setBgNoData() {
		return mInflater.inflate(R.layout.null_data, null);
	}

	protected View setBgNoNetwork() {
		View view = mInflater.inflate(R.layout.null_network, null);
		Button btn = (Button) view.findViewById(R.id.btnRefresh);
		// Retry swaps in the wait view and calls refreshStart with the current page and isClean
		// values, which the failure callbacks may already have rolled back.
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mLayoutNull.removeAllViews();
				View mViewNull = mInflater.inflate(R.layout.null_wait, null);
				mLayoutNull.addView(mViewNull);
				refreshStart();
			}

		});
		return view;
	}

	public PullToRefreshGridView getListView() {
		return mGridView;
	}

	public LayoutInflater getInflater() {
		return mInflater;
	}

	public SwipeRefreshLayout getSwipeRefreshLayout() {
		return swipeRefreshLayout;
	}

	public int getTotalCount() {
		return mTotalCount;
	}

}
