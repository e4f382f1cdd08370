/*
 * List fragment for the homepage: it installs HomepageListAdapter, uses a WebHomepage as its data
 * source and exposes it through getWebData so each row view can read the parsed lists.
 * Pull-to-refresh is turned off, and a reload starts on every resume.
 */
package com.selmelio.playtianjin.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.selmelio.playtianjin.R;
import com.xy.base.BaseListViewFragment;

public class HomepageFragment extends BaseListViewFragment {

	public HomepageFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		mView = inflater.inflate(R.layout.fragment_base_list_title, null);
		return mView;
	}

	@Override
	protected void setTitle() {
		mPageName = "玩赚天津";
		mBaseTitle.setTitle("玩赚天津");
	}

	@Override
	protected void setAdapter() {
		mAdapter = new HomepageListAdapter(mActivity, this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// With the pull mode off, the list reloads only through the refreshStart call in onResume.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	@Override
	protected void setListener() {
		super.setListener();
	}

	@Override
	protected void initWebData() {
		mBaseWebData = new WebHomepage(mActivity);
	}

	public WebHomepage getWebData() {
		return (WebHomepage) mBaseWebData;
	}

	@Override
	public void onResume() {
		super.onResume();
		super.refreshStart();
	}
}
