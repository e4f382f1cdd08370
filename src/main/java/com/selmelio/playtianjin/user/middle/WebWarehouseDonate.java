/*
 * Creates a donation at WebConstants.WebWarehouseDonate. setParams ignores the passed map and
 * sends only skuProductId and skuProductAmount, which stay null until their setters run. The
 * response is turned into list items by the inherited setJsonObject.
 */
package com.selmelio.playtianjin.user.middle;

import android.content.Context;

import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.WebConstants;
import com.selmelio.playtianjin.web.WebSignData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebWarehouseDonate extends WebSignData {//新建捐赠

	private String skuProductId, skuProductAmount , returnId;
	public WebWarehouseDonate(Context context) {
		super(context);
		WebAddress = WebConstants.WebWarehouseDonate;
	}
	
	@Override
	public void setParams(Map<String, String> params) {
		Map<String, String> params2 = new HashMap<String, String>();
		params2.put("skuProductId", skuProductId);
		params2.put("skuProductAmount", skuProductAmount);
		super.setParams(params2);
	}
	
	@Override
	public List<Map<String, Object>> getListItems(AllStatus status) {
		return setJsonObject(status);
	}

	public void setSkuProductId(String skuProductId) {
		this.skuProductId = skuProductId;
	}

	public void setSkuProductAmount(String skuProductAmount) {
		this.skuProductAmount = skuProductAmount;
	}
}
