/* Stand-in for the outside pull-to-refresh library's com.handmark.pulltorefresh.library.ILoadingLayout (no registry serves it): the labels shown while pulling. */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

	/** Shown while pulling, before the pull is far enough. */
	void setPullLabel(CharSequence pullLabel);

	/** Shown while the refresh runs, until onRefreshComplete. */
	void setRefreshingLabel(CharSequence refreshingLabel);

	/** Shown once the pull is far enough that letting go refreshes. */
	void setReleaseLabel(CharSequence releaseLabel);
}
