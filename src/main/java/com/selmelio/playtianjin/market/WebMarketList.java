/*
 * Request for a page of auction listings, with offset and limit in the path. Optional time-sort,
 * price-sort and tag parameters are sent only when set.
 */
package com.selmelio.playtianjin.market;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

import java.util.HashMap;
import java.util.Map;

public class WebMarketList extends WebSignData {
	private String createTimeDesc,tagId,priceDesc;


	public WebMarketList(Context context) {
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
		if(createTimeDesc!=null)
		{
			params.put("createTimeDesc", createTimeDesc);
		}
		
		if(priceDesc!=null)
		{
			params.put("priceDesc", priceDesc);
		}
		
		if(tagId!=null&&!tagId.equals(""))
		{
			params.put("tagId", tagId);
		}
		
		super.setParams(params);
	}

	public void setCreateTimeDesc(String createTimeDesc) {

		this.createTimeDesc = createTimeDesc;
		
	}

	public void setTagId(String tagId) {

		this.tagId = tagId;
		
	}

	public void setPriceDesc(String priceDesc) {

		this.priceDesc = priceDesc;
		
	}
	


}
