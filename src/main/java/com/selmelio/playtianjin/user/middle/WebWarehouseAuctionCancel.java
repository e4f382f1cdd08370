/*
 * Cancels an auction at a fixed address. setParams sends only auctionId and ignores the passed
 * map, and auctionId stays null until setAuctionId is called.
 */
package com.selmelio.playtianjin.user.middle;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

import java.util.HashMap;
import java.util.Map;

public class WebWarehouseAuctionCancel extends WebSignData {//取消竞拍

	private String auctionId;
	public WebWarehouseAuctionCancel(Context context) {
		super(context);
		WebAddress = "http://api.example/app/user/auction/cancel";
	}
	
	@Override
	public void setParams(Map<String, String> params) {
		Map<String, String> params2 = new HashMap<String, String>();
		params2.put("auctionId", auctionId);
		super.setParams(params2);
	}

	public void setAuctionId(String auctionId) {
		this.auctionId = auctionId;
	}
}
