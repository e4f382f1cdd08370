/*
 * Request for a page of the public activity list, addressed by offset and limit path segments.
 */
package com.selmelio.playtianjin.share;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

public class WebShareList extends WebSignData {

	public WebShareList(Context context) {
		super(context);
		// This uses the inherited offset and limit values as they stand at construction.
		WebAddress = "http://api.example/app/public/activity/list/"+offset+"/"+limit;
	}
	
	/**
	 * Rebuilds the address with the given strings, replacing the one set in the constructor.
	 */
	public void setWebAddress(String offset, String limit){
		WebAddress = "http://api.example/app/public/activity/list/"+offset+"/"+limit;
	}

}
