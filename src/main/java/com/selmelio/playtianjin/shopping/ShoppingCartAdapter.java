/*
 * Builds the cart list rows. Each call inflates a fresh row layout and wraps it in a
 * ShoppingCartItem tied to the owning fragment, which then handles that row's taps.
 */
package com.selmelio.playtianjin.shopping;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.selmelio.playtianjin.Constants;
import com.selmelio.playtianjin.R;
import com.xy.base.BaseWebAdapter;

/**
 * 购物车页的适配页
 * 
 */
public class ShoppingCartAdapter extends BaseWebAdapter {
	private static final String TAG = "ShoppingCartAdapter";
	
	private ShoppingCartFragment mShoppingCartFragment;
	
	public ShoppingCartAdapter(Context context, ShoppingCartFragment fragment) {
		super(context);
		this.mShoppingCartFragment = fragment;
	}
	
	@Override
	protected View SetOneListView(int position, View convertView) {
		// convertView is ignored, so every row gets its own new view and ShoppingCartItem instead
		// of a recycled one.
		convertView = mLayoutInflater.inflate(R.layout.list_shopping_cart_item, null);
		mOneView = new ShoppingCartItem(convertView, mShoppingCartFragment);
		return convertView;
	}
	
	@Override
	protected void finalize() throws Throwable {
		if (Constants.isDebug)
			Log.w(TAG, "释放");
		super.finalize();
	}
}
