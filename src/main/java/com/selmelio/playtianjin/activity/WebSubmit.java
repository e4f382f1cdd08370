/*
 * Request to a caller-given URL, with parameters taken from the map passed to setMap.
 */
package com.selmelio.playtianjin.activity;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

import java.util.HashMap;
import java.util.Map;

public class WebSubmit extends WebSignData
{
	private Map<String, Object> map;

	public WebSubmit(Context context,String url)
	{
		super(context);
		WebAddress = url;
	}

	@Override
	public void setParams(Map<String, String> key)
	{
		Map<String, String> map = new HashMap<String, String>();
		// setMap must be called before this runs. Each value is sent as its toString text, so
		// Integer 5 becomes "5", and a null value throws.
		for (String k : this.map.keySet())
		{
			String v= this.map.get(k).toString();
			map.put(k, v);
		}
		
		super.setParams(map);
	}

	public void setMap(Map<String, Object> map)
	{
		this.map = map;
	}
}
