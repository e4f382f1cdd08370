/*
 * Builds the old-system login request. Its address is fixed at construction, and setParams ignores
 * the map it is given and sends only username and password.
 */
package com.selmelio.playtianjin.user.register;

import android.content.Context;

import com.selmelio.playtianjin.web.WebConstants;
import com.selmelio.playtianjin.web.WebSignData;

import java.util.HashMap;
import java.util.Map;

/**
 * 老用户登录：新系统中还没有的账号先在旧系统登录，成功后调用方再走WebLogin
 */
public class WebLoginOld extends WebSignData {

	private String userName;
	private String password;

	public WebLoginOld(Context context) {
		super(context);
		WebAddress = WebConstants.WebOldLogin;
	}

	@Override
	public void setParams(Map<String, String> params) {
		// The values come from setUserName and setPassword, so both must be called before the
		// params are built; one that was never set is sent as null.
		Map<String, String> newParams = new HashMap<String, String>();
		newParams.put("username", userName);
		newParams.put("password", password);
		super.setParams(newParams);
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
