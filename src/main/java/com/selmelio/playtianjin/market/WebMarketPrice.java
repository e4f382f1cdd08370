/*
 * Request for a page of auction listings sorted by price, using the same list path as
 * WebMarketList but with priceDesc as its only parameter.
 */
package com.selmelio.playtianjin.market;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

import java.util.HashMap;
import java.util.Map;

public class WebMarketPrice extends WebSignData{
	
	private String priceDesc;



	public WebMarketPrice(Context context) {
		super(context);
		this.WebAddress = "http://api.example/app/public/auction/list/"+offset+"/"+limit;
	}
	
	public void setWebAddress(String offset,String limit)
	{
		this.WebAddress = "http://api.example/app/public/auction/list/"+offset+"/"+limit;
	}
	
	@Override
	public void setParams(Map<String ,String> mParams) {
		HashMap<String, String>params=new HashMap<String, String>();
		
		//加上升序降序参数 
		params.put("priceDesc", priceDesc);
		
		super.setParams(params);
	}


	public void setPriceDesc(String priceDesc)
	{
		this.priceDesc=priceDesc;
	}


}
