/*
 * Detail request for one activity. setUrl can replace the default address, and setParams ignores
 * its argument and sends a map with only "aid", which is null unless setAid was called.
 */
package com.selmelio.playtianjin.activity;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

import java.util.HashMap;
import java.util.Map;

public class WebActivityDetail extends WebSignData
{
private String aid;

	public WebActivityDetail(Context context)
	{
		super(context);
		
		WebAddress = "http://app4.example/old/app/activity/new/detail";
	}
	
	public void setUrl(String webUrl)
	{
		WebAddress = webUrl;
	}
	
	

	@Override
	public void setParams(Map<String, String> key)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("aid", aid);
		super.setParams(map);
	}

	public void setAid(String aid)
	{
		this.aid = aid;
	}
	

}
