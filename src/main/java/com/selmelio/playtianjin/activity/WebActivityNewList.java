/*
 * Activity list request: it sets only WebAddress and keeps all other WebSignData behaviour.
 */
package com.selmelio.playtianjin.activity;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

public class WebActivityNewList extends WebSignData
{

	public WebActivityNewList(Context context)
	{
		super(context);
		WebAddress = "http://app4.example/old/app/list/new/activity";
	}
	
}
