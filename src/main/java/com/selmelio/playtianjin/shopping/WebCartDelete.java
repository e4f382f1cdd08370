/*
 * Request for removing one package from the cart, used by ShoppingCartFragment.DeleteCart.
 * setParams ignores its argument and sends only packageId, so setPackageId must be called first.
 */
package com.selmelio.playtianjin.shopping;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除商品
 * 
 */
public class WebCartDelete extends WebSignData {
	/** 产品编号 */
	private String packageId;
	
	public WebCartDelete(Context mContext) {
		super(mContext);
		WebAddress = "http://api.cityshop.example/shop/user/cart/delete";
	}
	
	public void setParams(Map<String, String> mparams) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("packageId", packageId);
		super.setParams(map);
	}

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}
}
