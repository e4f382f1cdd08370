/*
 * Runs the warehouse screen: three list pages in a pager, a count label, and a button that opens
 * PackageActivity. onCreateView builds the WarehouseTabAdapter and registers with EventBus, and
 * onDestroyView unregisters, so those two calls must stay paired. Each resume refreshes the first
 * page and fetches the package list only to show its total count. A page is refreshed when its tab
 * is selected, unless it is already refreshing, and the current page is refreshed whenever a
 * WarehouseSuccessEvent is posted.
 */
package com.selmelio.playtianjin.user.middle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.event.WarehouseSuccessEvent;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebStatus;
import com.xy.base.BaseFragment;
import com.xy.base.BaseTab;
import com.xy.base.BaseTabFragment;

import de.greenrobot.event.EventBus;

public class WarehouseFragment extends BaseTabFragment {

	private Button mBtnSubmit;
	private TextView mTvCount;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		mView = inflater.inflate(R.layout.fragment_user_warehouse, null);
		// The pages are nested inside this fragment, so the adapter gets its child fragment
		// manager.
		mAdapter = new WarehouseTabAdapter(mActivity, getChildFragmentManager());
		EventBus.getDefault().register(this);
		return mView;
	}
	
	@Override
	protected void initValue() {
		mTabTitle = new String[] {"可用", "已用", "过期"};
		Title = "我的仓库";
		super.setDefaultBack();
	}
	
	@Override
	protected void findViewById() {
		super.findViewById();
		mBtnSubmit = (Button) mView.findViewById(R.id.btnSubmit);
		mTvCount = (TextView) mView.findViewById(R.id.tvCount);
	}
	
	@Override
	protected void setListener() {
		mBaseTab.setOnTabSelected(new BaseTab.OnTabSelected() {

			@Override
			public void TabSelected(int position) {
				// Finds the page by tab position in the adapter's array and starts a refresh only
				// when isRefresh reports false.
				BaseFragment fragment = ((WarehouseTabAdapter)mAdapter).getFragList()[position];
				if (!fragment.isRefresh()) {
					fragment.refreshStart();
				}
			}
			
		});
		mBtnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mActivity, PackageActivity.class);
				mActivity.startActivity(intent);
			}
		});
	}
	
	@Override
	protected void initWebData() {
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page 0 is refreshed on every resume, even when another tab is showing.
		BaseFragment fragment = ((WarehouseTabAdapter)mAdapter).getFragList()[0];
		fragment.refreshStart();
		WebUserPackageList();
	}
	
	private void WebUserPackageList() {
		WebUserPackageList webData = new WebUserPackageList(mActivity);
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.setWebStatueListener(new BaseWebStatus(this, null) {

			@Override
			public void codeSuccess(AllStatus allStatus) {
				// Only the response's total count is used, and its items are ignored.
				mTvCount.setText(allStatus.getTotalCount() + "");
			}

			@Override
			public void reLogin() {
				// Sends the same request again when the status handler asks for a fresh login.
				WebUserPackageList();
			}
		});
		webStatus.getData(HttpUtil.METHOD_GET, webData);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * EventBus calls this on the main thread for each posted WarehouseSuccessEvent, and it
	 * refreshes whichever page the pager currently shows.
	 */
	public void onEventMainThread(WarehouseSuccessEvent event) {
		BaseFragment fragment = ((WarehouseTabAdapter)mAdapter).getFragList()[mBaseTab.getmViewPager().getCurrentItem()];
		fragment.refreshStart();
	}
}
