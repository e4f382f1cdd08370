/*
 * Request for the number of packages in the cart.
 */
package com.selmelio.playtianjin.shopping;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车数量
 * 
 */
public class WebCartCount extends WebSignData {
	public WebCartCount(Context mContext) {
		super(mContext);
		WebAddress = "http://api.cityshop.example/shop/user/cart/packageamount/get";
	}
	
	/**
	 * Returns packageAmount as text; for example, {"packageAmount":5} gives "5". Null, empty or
	 * unparsable JSON, or an absent key, gives "0".
	 */
	public String getCount(String json) {
		if (json != null && !json.equals("")) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				if (jsonObject.has("packageAmount")) {
					return jsonObject.getString("packageAmount");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return "0";
			}
		}
		return "0";
	}
}
