/*
 * Creates an auction from five values held in fields. setParams sends all five and ignores the map
 * passed in.
 */
package com.selmelio.playtianjin.user.middle;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

import java.util.HashMap;
import java.util.Map;

public class WebWarehouseAuction extends WebSignData {//新建竞拍

	private String skuProductUserRelationId, skuProductAmount, auctionName, endTime, basePrice;
	public WebWarehouseAuction(Context context) {
		super(context);
		// auctionName and endTime start as empty strings, so they are sent as empty when never
		// set. The relation id, amount and base price stay null until their setters run.
		auctionName = "";
		endTime = "";
		WebAddress = "http://api.example/app/user/auction/add";
	}
	
	@Override
	public void setParams(Map<String, String> params) {
		Map<String, String> params2 = new HashMap<String, String>();
		params2.put("skuProductUserRelationId", skuProductUserRelationId);
		params2.put("skuProductAmount", skuProductAmount);
		params2.put("basePrice", basePrice);
		params2.put("auctionName", auctionName);
		params2.put("endTime", endTime);
		super.setParams(params2);
	}
	
	public void setSkuProductUserRelationId(String skuProductUserRelationId) {
		this.skuProductUserRelationId = skuProductUserRelationId;
	}

	public void setSkuProductAmount(String skuProductAmount) {
		this.skuProductAmount = skuProductAmount;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setAuctionName(String auctionName) {
		this.auctionName = auctionName;
	}

	public void setBasePrice(String basePrice) {
		this.basePrice = basePrice;
	}
}
