/*
 * Request for the tag list, with offset and limit as path segments; setWebAddress rebuilds the
 * path, and MarketFragment calls it with 0 and 100.
 */
package com.selmelio.playtianjin.market;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

public class WebClassify extends WebSignData{

	public WebClassify(Context context) {
		super(context);
		this.WebAddress = "http://api.example/app/public/tag/list/"+offset+"/"+limit;
	}
	
	public void setWebAddress(String offset,String limit)
	{
		this.WebAddress = "http://api.example/app/public/tag/list/"+offset+"/"+limit;
	}

}
