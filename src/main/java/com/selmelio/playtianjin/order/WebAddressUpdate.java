/*
 * Reuses the address-add request with the update endpoint and adds addressId to the posted fields.
 */
package com.selmelio.playtianjin.order;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class WebAddressUpdate extends WebAddressAdd {
	private String addressId;
	
	public WebAddressUpdate(Context context) {
		super(context);
		WebAddress = "http://api.shop.example/shop/user/deliveryaddress/update";
	}

	@Override
	public void setParams(Map<String, String> params) {
		HashMap<String, String> hMap = new HashMap<String, String>();
		hMap.put("addressId", addressId);
		hMap.put("areaId", areaId);
		hMap.put("addressName", addressName);
		hMap.put("receiver", receiver);
		hMap.put("phone", phone);
		super.setParams(hMap);
	}

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

}
