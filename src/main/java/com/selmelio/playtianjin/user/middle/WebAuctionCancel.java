/*
 * Request to cancel a bid at a fixed address. setParams ignores the map passed in and sends only
 * bidId, which stays null until setBidId is called.
 */
package com.selmelio.playtianjin.user.middle;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

import java.util.HashMap;
import java.util.Map;

public class WebAuctionCancel extends WebSignData {//取消竞拍

	private String bidId;
	public WebAuctionCancel(Context context) {
		super(context);
		WebAddress = "http://api.example/app/user/auction/bid/cancel";
	}
	
	@Override
	public void setParams(Map<String, String> params) {
		Map<String, String> params2 = new HashMap<String, String>();
		params2.put("bidId", bidId);
		super.setParams(params2);
	}

	public void setBidId(String bidId) {
		this.bidId = bidId;
	}
}
