/*
 * Posts one detailId to a fixed address, ignoring the map passed to setParams. detailId stays null
 * until setDetailId is called.
 */
package com.selmelio.playtianjin.user.middle;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

import java.util.HashMap;
import java.util.Map;

public class WebUserPackageShare extends WebSignData {//奖品分享

	private String detailId;
	public WebUserPackageShare(Context context) {
		super(context);
		WebAddress = "http://api.example/app/user/lottery/item/add";
	}

	@Override
	public void setParams(Map<String, String> params) {
		Map<String, String> params2 = new HashMap<String, String>();
		params2.put("detailId", detailId);
		super.setParams(params2);
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}
}
