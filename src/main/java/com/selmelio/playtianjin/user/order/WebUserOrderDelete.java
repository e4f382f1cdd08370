/*
 * Signed request that deletes one order. The id set through setOrderId is the only parameter, so
 * it must be set before the request is sent.
 */
package com.selmelio.playtianjin.user.order;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

import java.util.HashMap;
import java.util.Map;

public class WebUserOrderDelete extends WebSignData{

	protected String orderId;
			
	public WebUserOrderDelete(Context context) {
		super(context);
		WebAddress = "http://shop.example/wztj/user/order/delete";
	}
	
	/**
	 * A new map replaces the passed one and holds only the stored order id.
	 */
	public void setParams(Map<String, String> params) {
		params = new HashMap<String, String>();
		params.put("orderId", orderId);
		super.setParams(params);
		
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	
}
