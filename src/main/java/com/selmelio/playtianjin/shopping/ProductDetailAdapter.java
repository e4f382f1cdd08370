/*
 * Lays out a product detail page as three fixed rows: an image pager, a price and quantity row,
 * and an HTML description. Each row is built from the first entry of the shared list data.
 */
package com.selmelio.playtianjin.shopping;

import android.content.Context;
import android.view.View;

import com.selmelio.playtianjin.R;
import com.xy.base.BaseFragment;
import com.xy.base.BaseWebAdapter;

public class ProductDetailAdapter extends BaseWebAdapter {
	
	private final int VIEW_TYPE = 3;
	private final int TYPE1 = 0;
	private final int TYPE2 = 1;
	private final int TYPE3 = 2;
	
	private BaseFragment mFragement;
	
	public ProductDetailAdapter(Context context, BaseFragment fragment) {
		super(context);
		mFragement = fragment;
	}
	
	@Override
	public int getCount() {
		// Three rows whenever any data is loaded and none otherwise, however many entries the list
		// holds.
		return mListItems.size() != 0 ? VIEW_TYPE : 0;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Position 0 maps to type 0, position 1 to type 1, and every other position to type 2.
		return position == TYPE1 ? TYPE1 : (position == TYPE2 ? TYPE2 : TYPE3);
	}
	
	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE;
	}
	
	@Override
	protected View SetOneListView(int position, View convertView) {
		// A new view and row holder are inflated on every call, whatever convertView was passed
		// in. The detail row gets the fragment so that its counter can update the purchase amount.
		int type = getItemViewType(position);
		switch (type) {
		case TYPE1:
			convertView = mLayoutInflater.inflate(
					R.layout.list_product_item_viewpager, null);
			mOneView = new ProductDetailPagerView(convertView);
			break;
		case TYPE2:
			convertView = mLayoutInflater.inflate(
					R.layout.list_product_detail_item, null);
			mOneView = new ProductDetailItem(convertView, mFragement);
			break;
		case TYPE3:
			convertView = mLayoutInflater.inflate(
					R.layout.list_product_webview_item, null);
			mOneView = new ProductDetailWebViewItem(convertView);
			break;
		}
		
		return convertView;
	}
}
