/*
 * Runs one grid page of the warehouse, and the page's index decides which list it requests and
 * whether tapping an item opens WarehouseDetailActivity. initWebData maps the index to a request
 * object, an address and a filter, using an offset capped at the total count. Every resume starts
 * a refresh, and WarehouseItem reads the index through getIndex to lay out its rows.
 */
package com.selmelio.playtianjin.user.middle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selmelio.playtianjin.user.data.IntentMap;
import com.selmelio.playtianjin.web.WebConstants;
import com.xy.base.BaseGridViewFragment;

import java.util.Map;

public class WarehouseItemFragment extends BaseGridViewFragment {

	/**
	 * Defaults to 0; set it with setIndex before the page loads data. It is kept in the saved state,
	 * since a recreated screen builds its pages with the empty constructor.
	 */
	private int index;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			index = savedInstanceState.getInt("index");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("index", index);
	}

	@Override
	protected void setAdapter() {
		mAdapter = new WarehouseItemAdapter(mActivity, this);
	}
	
	@Override
	protected void initWebData() {
		mBaseWebData = new WebWarehouse(mActivity);
		String address = "";
		switch (index) {
		case 0://可竞拍
		case 5://可赠送
			// Indexes 0 and 5 share this list, filtered to items that are not expired. The offset
			// is min(limit times page, total), so with limit 10, page 2 and total 15 it is 15.
			address = WebConstants.WebSkuproduct + Math.min(mLimit * mCurrentPage, mTotalCount) + "/" + mLimit;
			((WebWarehouse)mBaseWebData).setExpired("false");
			break;
		case 1://已参与
			address = "http://api.example/app/user/auction/list/" + Math.min(mLimit * mCurrentPage, mTotalCount) + "/" + mLimit;
			((WebWarehouse)mBaseWebData).setStatusId("1");
			break;
		case 2://已捐赠
			address = WebConstants.WebDonate + Math.min(mLimit * mCurrentPage, mTotalCount) + "/" + mLimit;
			((WebWarehouse)mBaseWebData).setStatusId("1");
			break;
		case 3://已过期
			address = WebConstants.WebSkuproduct + Math.min(mLimit * mCurrentPage, mTotalCount) + "/" + mLimit;
			((WebWarehouse)mBaseWebData).setExpired("true");
			break;
		case 6://待发货
			// Index 6 swaps in a freight order request, builds its address from offset and limit,
			// and returns early so the WebWarehouse cast below is never reached. Any index without
			// a case leaves the address empty.
			mBaseWebData = new WebFreightOrder(mActivity);
			((WebFreightOrder)mBaseWebData).setWebAddress(Math.min(mLimit * mCurrentPage, mTotalCount) + "", mLimit + "");
			((WebFreightOrder)mBaseWebData).setStatusId("3");
			return;
		}
		((WebWarehouse)mBaseWebData).setWebAddress(address);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		refreshStart();
	}
	
	@Override
	protected void setListener() {
		super.setListener();
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(mActivity, WarehouseDetailActivity.class);
				IntentMap map = new IntentMap();
				// The tapped row's map travels to the detail screen inside an IntentMap, and the
				// page index goes along as the key extra.
				map.map = mListItems.get(position);
				intent.putExtra("IntentMap", map);
				switch (index) {
				case 0://可竞拍
					intent.putExtra("key", 0);
					break;
				case 1://已竞拍
					intent.putExtra("key", 1);
					break;
				case 2://已捐赠
					intent.putExtra("key", 2);
					break;
				case 3://已过期,不做操作
					intent.putExtra("key", 3);
					// Index 3 returns before startActivity, so tapping an expired item opens
					// nothing.
					return;
				case 5://可赠送
					intent.putExtra("key", 5);
					break;
				case 6://最新实物订单跳转，状态：待发货
					intent.putExtra("key", 6);
					break;
				}
				mActivity.startActivity(intent);
			}
		});
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
