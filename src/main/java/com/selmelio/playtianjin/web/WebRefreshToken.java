/*
 * Requests a new token with the refresh-token grant. The saved refresh token is read when the
 * parameters are built and is sent with the client credentials. The static helper builds one such
 * request and posts it through WebStatus.
 */
package com.selmelio.playtianjin.web;

import android.content.Context;

import com.pelbenia.http.HttpRequest;
import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.data.ReadUserData;

import java.util.HashMap;
import java.util.Map;

/**用于刷新Token
 */
public class WebRefreshToken extends WebSignData {

	public WebRefreshToken(Context context) {
		super(context);
		WebAddress="https://api.example/app/oauth/token";
	}

	/**
	 * 设置网络参数
	 * 
	 * @see com.xy.base.BaseWebData#setParams(java.util.Map)
	 */
	@Override
	public void setParams(Map<String, String> params) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Read when the parameters are built, so the request carries whichever refresh token is
		// saved at the time it is sent.
		map.put("refresh_token", ReadUserData.getRefrehsToken(mContext));
		map.put("grant_type", "refresh_token");
		map.put("client_id", "YOUR_CLIENT_ID");
		map.put("client_secret", "YOUR_CLIENT_SECRET");
		super.setParams(map);
	}

	/**用于获取刷新的token
	 * @param context
	 */
	public static void WebRefreshToken(Context context){
		WebRefreshToken webData=new WebRefreshToken(context);
		WebStatus status=new WebStatus(context);
		status.setWebStatueListener(new WebStatueListener() {
			@Override
			public void reLogin() {
				
			}

			@Override
			public void codeSuccess(AllStatus allStatus) {
				
			}
			
			@Override
			public void codeFailed(AllStatus allStatus) {
				
			}
			
			@Override
			public void connectFailed(HttpRequest request, Exception e) {
				
			}
		});
		// Sent as a POST through the WebStatus set up above.
		status.getData(HttpUtil.METHOD_POST, webData);
	}
}
