/*
 * Builds the address for one page of the package list: the user's city, URL-encoded, comes before
 * an offset and a limit in the path. The constructor uses the parent's current offset and limit,
 * and setWebAddress rebuilds the address from the values passed in.
 */
package com.selmelio.playtianjin.shopping;

import android.content.Context;

import com.selmelio.playtianjin.data.ReadUserData;
import com.selmelio.playtianjin.web.WebSignData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WebShoppingList extends WebSignData {

	public WebShoppingList(Context context) {
		super(context);
		
		String citeName = setAddress();
		WebAddress = "http://api.shop.example/app/public/package/list/"+
		citeName + "/"+offset+"/"+limit;
	}

	public void setWebAddress(String offset, String limit){
		String citeName = setAddress();
		WebAddress = "http://api.shop.example/app/public/package/list/"+
		citeName + "/"+offset+"/"+limit;
	}
	
	protected String setAddress(){
		String city = ReadUserData.City(mContext);
		String mCite;
		// A missing or empty stored city falls back to a fixed default city name.
		if(city != null && !city.equals("")){
			mCite = city;
		}else{
			mCite= "北京";
		}
		
		try {
			mCite =  URLEncoder.encode(mCite, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			mCite = null;
		};
		
		return mCite;
	}
	
	
}
