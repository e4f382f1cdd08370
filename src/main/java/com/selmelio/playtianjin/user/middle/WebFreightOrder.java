/*
 * Paged freight order request, with offset and limit placed after the WebConstants.WebFreightOrder
 * prefix. setParams ignores the passed map and sends only statusId. WarehouseItemFragment uses
 * this request for index 6 with statusId 3.
 */
package com.selmelio.playtianjin.user.middle;

import android.content.Context;

import com.selmelio.playtianjin.web.WebConstants;
import com.selmelio.playtianjin.web.WebSignData;

import java.util.HashMap;
import java.util.Map;

public class WebFreightOrder extends WebSignData {

	private String statusId;
	public WebFreightOrder(Context context) {
		super(context);
		WebAddress = WebConstants.WebFreightOrder + offset + "/" + limit;
	}
	
	public void setWebAddress(String index, String limit) {
		WebAddress = WebConstants.WebFreightOrder + index + "/" + limit;
	}
	
	@Override
	public void setParams(Map<String, String> params) {
		Map<String, String> params2 = new HashMap<String, String>();
		params2.put("statusId", statusId);
		super.setParams(params2);
	}
	
	public void setStatusId(String statusId) {
		this.statusId = statusId;
	}
}
