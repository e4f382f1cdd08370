/*
 * Request to the qiniu token address: it sets only WebAddress and keeps all other WebSignData
 * behaviour.
 */
package com.selmelio.playtianjin.activity;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

public class WebQiniuToken extends WebSignData
{

	public WebQiniuToken(Context context)
	{
		super(context);
		WebAddress = "http://app4.example/old/app/qiniu/token";
	}
	
}
