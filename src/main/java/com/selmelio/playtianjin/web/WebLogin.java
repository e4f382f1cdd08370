/*
 * Builds the password-grant token request, which sends the stored user name and password together
 * with the client credentials to the token address.
 */
package com.selmelio.playtianjin.web;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**用于登录
 */
public class WebLogin extends WebSignData {
	//密码
	private String password;
	//用户名
	private String userName;
		public WebLogin(Context context) {
		super(context);
		WebAddress="https://api.example/app/oauth/token";
	}
	/**设置缓存本地的路径
	 * @return
	 */
	@Override
	protected String setCachePath() {
		
		return "appdata/cache";
	}
	/* 设置网络参数
	 * @see com.xy.base.BaseWebData#setParams(java.util.Map)
	 */
	@Override
	public void setParams(Map<String, String> params) {
		// The map passed in is ignored and a new one is built on each call, so setUserName and
		// setPassword must run before the request is built.
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("username", userName);
		map.put("password", password);
		map.put("grant_type", "password");
		map.put("client_id", "YOUR_CLIENT_ID");
		map.put("client_secret", "YOUR_CLIENT_SECRET");
		super.setParams(map);
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
}
