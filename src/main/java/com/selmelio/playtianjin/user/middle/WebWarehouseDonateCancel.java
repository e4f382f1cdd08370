/*
 * Cancels a donation at WebConstants.WebWarehouseDonateCancel. setParams drops the passed map and
 * sends only donateId, which stays null until setDonateId is called.
 */
package com.selmelio.playtianjin.user.middle;

import android.content.Context;

import com.selmelio.playtianjin.web.WebConstants;
import com.selmelio.playtianjin.web.WebSignData;

import java.util.HashMap;
import java.util.Map;

public class WebWarehouseDonateCancel extends WebSignData {//取消捐赠

	private String donateId;
	public WebWarehouseDonateCancel(Context context) {
		super(context);
		WebAddress = WebConstants.WebWarehouseDonateCancel;
	}
	
	@Override
	public void setParams(Map<String, String> params) {
		Map<String, String> params2 = new HashMap<String, String>();
		params2.put("donateId", donateId);
		super.setParams(params2);
	}

	public void setDonateId(String donateId) {
		this.donateId = donateId;
	}
}
