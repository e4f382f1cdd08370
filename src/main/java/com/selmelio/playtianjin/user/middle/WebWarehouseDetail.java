/*
 * Fetches one product's detail from WebConstants.WebSkuproductDetail followed by the given id. Its
 * getListItems returns the inherited setJsonObject result for the response.
 */
package com.selmelio.playtianjin.user.middle;

import android.content.Context;

import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.WebConstants;
import com.selmelio.playtianjin.web.WebSignData;

import java.util.List;
import java.util.Map;

public class WebWarehouseDetail extends WebSignData {

	public WebWarehouseDetail(Context context, String skuProductId) {
		super(context);
		WebAddress = WebConstants.WebSkuproductDetail + skuProductId;
	}
	
	@Override
	public List<Map<String, Object>> getListItems(AllStatus status) {
		return setJsonObject(status);
	}
	
}
