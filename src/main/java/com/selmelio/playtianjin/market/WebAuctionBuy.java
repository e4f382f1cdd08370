/*
 * Request for placing a bid on an auction item. The caller sets auctionId, bidAmount and
 * accountPayment through the setters, and setParams sends those three fields. getListItems parses
 * the response with setJsonObject.
 */
package com.selmelio.playtianjin.market;

import android.content.Context;

import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.WebSignData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebAuctionBuy extends WebSignData{
	
	private String auctionId,bidAmount,accountPayment;

	public WebAuctionBuy(Context context) {
		super(context);
		WebAddress="http://api.example/app/user/auction/bid/add";
	}

	@Override
	public void setWebAddress(String address)
	{
		this.WebAddress=address;
	}
	@Override
	public void setParams(Map<String, String> mParams) {
		HashMap<String,String> params=new HashMap<String, String>();
		params.put("auctionId", auctionId);
		params.put("bidAmount", bidAmount);
		params.put("accountPayment", accountPayment);
		super.setParams(params);
	}
	
	@Override
	public List<Map<String, Object>> getListItems(AllStatus allStatus)
	{
		return setJsonObject(allStatus);
	}
	
	public void setAuctionId(String auctionId) {
		this.auctionId = auctionId;
	}
	public void setBidAmount(String bidAmount) {
		this.bidAmount = bidAmount;
	}
	public void setAccountPayment(String accountPayment) {
		this.accountPayment = accountPayment;
	}
	
	
}
