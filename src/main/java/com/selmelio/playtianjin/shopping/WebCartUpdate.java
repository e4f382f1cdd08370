/*
 * Request for setting a cart package's amount, used by ShoppingCartFragment.UpdateCart with the
 * amount as a decimal string.
 */
package com.selmelio.playtianjin.shopping;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新
 * 
 */
public class WebCartUpdate extends WebSignData {
	/** 产品编号 */
	private String packageId;
	/** 数目 */
	private String amount;
	
	public WebCartUpdate(Context mContext) {
		super(mContext);
		WebAddress = "http://api.cityshop.example/shop/user/cart/update";
	}
	
	/**
	 * The argument is ignored; the parameters come from packageId and amount, so both setters must
	 * run before the request is sent.
	 */
	public void setParams(Map<String, String> mparams) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("packageId", packageId);
		map.put("amount", amount);
		super.setParams(map);
	}

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
