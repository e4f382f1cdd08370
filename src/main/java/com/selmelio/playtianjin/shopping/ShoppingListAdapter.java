/*
 * Builds the rows of a product list. Each call inflates a new row layout and wraps it in a
 * ProductItem given the owning fragment, and the item count is the size of the inherited row list.
 */
package com.selmelio.playtianjin.shopping;

import android.content.Context;
import android.view.View;

import com.selmelio.playtianjin.R;
import com.xy.base.BaseFragment;
import com.xy.base.BaseWebAdapter;

/**
 * 购物商品列表页的适配页
 * 
 */
public class ShoppingListAdapter extends BaseWebAdapter {
	private BaseFragment mFragment;
	public ShoppingListAdapter(Context context, BaseFragment fragment) {
		super(context);
		mFragment = fragment;
	}
	
	@Override
	public int getCount() {
		return mListItems.size();
	}
	
	@Override
	protected View SetOneListView(int position, View convertView) {
		convertView = mLayoutInflater.inflate(R.layout.list_shopping_item, null);
		mOneView = new ProductItem(mFragment, convertView);
		return convertView;
	}
}
