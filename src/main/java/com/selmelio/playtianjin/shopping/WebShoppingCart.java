/*
 * Request for the cart list; it only fixes the endpoint, and ShoppingCartFragment installs it as
 * its web data source.
 */
package com.selmelio.playtianjin.shopping;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

/**
 * 购物车列表网络数据类
 * 
 */
public class WebShoppingCart extends WebSignData {
	private static final String TAG = "WebShoppingCart";
	
	public WebShoppingCart(Context mContext) {
		super(mContext);
		WebAddress = "http://api.cityshop.example/shop/user/cart/list";
	}
}
