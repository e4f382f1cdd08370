/*
 * Shows the orders screen as four tabs backed by MyOrderTabAdapter: pending shipment, shipped,
 * received and expired. Each tab's position matches the index its FreightOrderFragment was given.
 * Selecting a tab reloads it unless its isRefresh() reports true.
 */
package com.selmelio.playtianjin.user.middle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmelio.playtianjin.R;
import com.xy.base.BaseFragment;
import com.xy.base.BaseTab;
import com.xy.base.BaseTabFragment;

public class MyOrderFragment extends BaseTabFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		mView = mInflater.inflate(R.layout.fragment_user_warehouse, null);
		// The adapter gets the child fragment manager, so the tab fragments are nested under this
		// fragment.
		mAdapter = new MyOrderTabAdapter(mActivity, getChildFragmentManager());
		return mView;
	}

	@Override
	protected void initValue() {
		String []tabTitle={"待发货", "已发货", "已收货","失效订单"};
		mTabTitle =tabTitle;
		Title = "我的订单";
		super.setDefaultBack();
	}

	@Override
	protected void findViewById() {
		super.findViewById();
		// 与仓库共用的布局：礼包一行不属于订单
		((View) mView.findViewById(R.id.tvCount).getParent()).setVisibility(View.GONE);
	}

	@Override
	protected void setListener() {
		mBaseTab.setOnTabSelected(new BaseTab.OnTabSelected() {
			@Override
			public void TabSelected(int position) {
				// The position indexes the adapter's fixed four-element array, in the same order
				// as the titles set in initValue.
				BaseFragment f=((MyOrderTabAdapter)mAdapter).getFragList()[position];
				if(!f.isRefresh()){
					f.refreshStart();
				}
			}
		});
	}

	@Override
	protected void initWebData() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// On resume only the first tab is reloaded (a tab not yet added loads in its own onResume).
		// Other tabs load when they are selected.
		BaseFragment f=((MyOrderTabAdapter)mAdapter).getFragList()[0];
		if (f.isAdded()) f.refreshStart();
	}
}
