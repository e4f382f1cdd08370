/* Stand-in for the outside pull-to-refresh library's com.handmark.pulltorefresh.library.PullToRefreshListView (no registry serves it): the replacement's ListView form. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * The pull-from-start label is the list's header row, so list rows are the adapter positions
 * plus one.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context, attrs);
	}

	@Override
	protected void addStartLabel(ListView refreshableView, View label) {
		// 标签隐藏时外框高度为 0
		FrameLayout header = new FrameLayout(refreshableView.getContext());
		header.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		refreshableView.addHeaderView(header, null, false);
	}
}
