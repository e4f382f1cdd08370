/*
 * Builds a signed request for picking up stock from the middle warehouse. The constructor fixes
 * the endpoint, and setParams sends the two values stored by the setters, so both setters should
 * run before the request is sent.
 */
package com.selmelio.playtianjin.user.middle;

import android.content.Context;

import com.selmelio.playtianjin.web.WebConstants;
import com.selmelio.playtianjin.web.WebSignData;

import java.util.HashMap;
import java.util.Map;

/**
 * 中间库提货
 */
public class WebWarehouseGet extends WebSignData{

	private String skuProductUserRelationId, skuProductAmount;
	
	public WebWarehouseGet(Context context) {
		super(context);
		WebAddress = WebConstants.WebWarehousePickup;
	}
	
	/**
	 * Builds a new map from the two stored fields in place of the passed one; a field that was
	 * never set goes in as null.
	 */
	public void setParams(Map<String, String> params){
		params = new HashMap<String, String>();
		params.put("skuProductUserRelationId", skuProductUserRelationId);
		params.put("skuProductAmount", skuProductAmount);
		super.setParams(params);
	}

	public void setSkuProductUserRelationId(String skuProductUserRelationId) {
		this.skuProductUserRelationId = skuProductUserRelationId;
	}

	public void setSkuProductAmount(String skuProductAmount) {
		this.skuProductAmount = skuProductAmount;
	}
	
}
