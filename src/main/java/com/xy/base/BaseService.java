/*
 * IntentService that, for each intent it handles, turns JPush logging off, initializes JPush, and
 * registers this device's tag and alias.
 */
package com.xy.base;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.selmelio.playtianjin.data.ReadUserData;

import java.util.LinkedHashSet;
import java.util.Set;

public class BaseService extends IntentService {

	public BaseService() {
		super("BaseService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// 关闭日志
		JPushInterface.setDebugMode(false);
		// 初始化 JPush
		JPushInterface.init(getApplicationContext());
		setJPushTags(getApplicationContext());
	}

	/**
	 * 设置极光推送Alias、Tag
	 */
	public static void setJPushTags(Context cxt) {
		// The fixed tag is sent first. An alias built from the stored user ID follows only when
		// that ID is not empty: for example, ID 42 gives wztj_alias_42. getUserID must not return
		// null, because equals is called on its result.
		Set<String> tags = new LinkedHashSet<String>();
		tags.add("wztj_user");
		JPushInterface.setAliasAndTags(cxt, null, tags, null);
		String id = ReadUserData.getUserID(cxt);
		if (!id.equals("")) {
			String alias = "wztj_alias_" + id;
			JPushInterface.setAliasAndTags(cxt, alias, null, null);
		}

	}
}
