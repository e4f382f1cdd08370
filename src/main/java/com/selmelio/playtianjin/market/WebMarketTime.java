/*
 * Request for a page of auction listings on the by-time path, with offset and limit in the path
 * and createTimeDesc as its only parameter.
 */
package com.selmelio.playtianjin.market;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

import java.util.HashMap;
import java.util.Map;

public class WebMarketTime extends WebSignData {
	private String createTimeDesc;


	public WebMarketTime(Context context) {
		super(context);
		this.WebAddress = "http://api.example/app/public/auction/listbytime/"+offset+"/"+limit;
	}
	
	public void setWebAddress(String offset,String limit)
	{
		this.WebAddress = "http://api.example/app/public/auction/listbytime/"+offset+"/"+limit;
	}
	
	@Override
	public void setParams(Map<String ,String> mParams) {
		HashMap<String, String>params=new HashMap<String, String>();
		
		//加上升序降序参数 
			params.put("createTimeDesc", createTimeDesc);
		
		super.setParams(params);
	}


	public void setCreateTimeDesc(String createTimeDesc)
	{
		this.createTimeDesc=createTimeDesc;
	}


}
