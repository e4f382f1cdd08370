/*
 * Warehouse list request with no address of its own, so setWebAddress must be called before the
 * request is sent.
 */
package com.selmelio.playtianjin.user.middle;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

import java.util.HashMap;
import java.util.Map;

public class WebWarehouse extends WebSignData {

	private String expired = "";
	private String statusId = "";
	public WebWarehouse(Context context) {
		super(context);
	}
	
	@Override
	public void setWebAddress(String webAddress) {
		WebAddress = webAddress;
	}
	
	@Override
	public void setParams(Map<String, String> params) {
		Map<String, String> params2 = new HashMap<String, String>();
		// Each filter is sent only when it is non-null and non-empty. For example,
		// WarehouseItemFragment's index 3 sets expired to true and leaves statusId empty, so only
		// expired goes out.
		if (expired != null && !expired.equals("")) {
			params2.put("expired", expired);
		}
		if (statusId != null && !statusId.equals("")) {
			params2.put("statusId", statusId);
		}
		super.setParams(params2);
	}

	public void setExpired(String expired) {
		this.expired = expired;
	}

	public void setStatusId(String statusId) {
		this.statusId = statusId;
	}
}
