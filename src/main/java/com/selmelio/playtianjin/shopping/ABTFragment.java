/*
 * Lists products ten per page on a cart-enabled screen, with the title bar and the title-bottom
 * image hidden and no bottom view. Rows are built by ShoppingListAdapter.
 */
package com.selmelio.playtianjin.shopping;

import android.view.View;

public class ABTFragment extends BaseCartFragment {
	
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
		mLimit = 10;
		// The request offset is the smaller of limit times current page and the total count. For
		// example, page 2 with 15 items gives min(20, 15) = 15.
		mBaseWebData = new WebShoppingList(mActivity);
		((WebShoppingList) mBaseWebData).setWebAddress(""
				+ Math.min(mLimit * mCurrentPage, mTotalCount), "" + mLimit);
	}
	
	@Override
	protected View setBottomView() {
		return null;
	}
	
}
