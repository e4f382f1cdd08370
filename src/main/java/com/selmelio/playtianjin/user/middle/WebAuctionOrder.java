/*
 * Request for the user's bid list, paged through offset and limit in the address. setParams
 * ignores the passed map and sends only statusId, which stays null until set.
 */
package com.selmelio.playtianjin.user.middle;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

import java.util.HashMap;
import java.util.Map;

public class WebAuctionOrder extends WebSignData {//已竞拍项目列表
	
	private String statusId, auctionId;
	public WebAuctionOrder(Context context) {
		super(context);
		WebAddress = "http://api.example/app/user/auction/bid/list/" + offset + "/" + limit;
	}

	public void setWebAddress(String index, String limit) {
		// The limit parameter hides the inherited field, so the value passed in is the one that
		// goes into the address.
		WebAddress = "http://api.example/app/user/auction/bid/list/" + index + "/" + limit;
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
