package com.selmelio.playtianjin.shopping;

import android.view.View;

public class JDFragment extends BaseCartFragment {
	
	@Override
	protected void setTitle() {
		mTitleView.setVisibility(View.GONE);
	}
	
	@Override
	protected void setAdapter() {
		mAdapter = new ShoppingListAdapter(mActivity, this);
	}
	
	@Override
	protected void findViewById() {
		super.findViewById();
		mImgTitleBottom.setVisibility(View.GONE);
	}
	
	@Override
	protected void setListener() {
		super.setListener();
	}
	
	@Override
	protected void initWebData() {
		// Page size is 10, and the first value sent is capped at mTotalCount: page 2 with 15 items
		// sends min(20, 15) = 15.
		mLimit = 10;
		mBaseWebData = new WebShoppingList(mActivity);
		((WebShoppingList) mBaseWebData).setWebAddress(""
				+ Math.min(mLimit * mCurrentPage, mTotalCount), "" + mLimit);
	}
	
	@Override
	protected View setBottomView() {
		return null;
	}
	
}
