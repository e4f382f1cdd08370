/*
 * Shows a splash screen, then after a fixed two-second delay opens MainActivity and finishes
 * itself. In the meantime, a logged-in user on first start gets a background sign-in chain. A user
 * check picks either the new login or an old login that is then followed by the new one. Only a
 * successful new login clears the first-start flag, and every non-success callback is empty, so a
 * failed chain runs again on the next launch. The timer and the chain do not wait for each other.
 */
package com.selmelio.playtianjin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.pelbenia.http.HttpRequest;
import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.data.ReadUserData;
import com.selmelio.playtianjin.data.SaveUserData;
import com.selmelio.playtianjin.data.UserData;
import com.selmelio.playtianjin.user.WebCheckuser;
import com.selmelio.playtianjin.user.register.WebLoginOld;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebLogin;
import com.selmelio.playtianjin.web.WebStatus;
import com.xy.ui.InfoDialog;

public class StartInterfaceActivity extends Activity
{
	private Activity mActivity;
	/**
	 * Filled from the package's versionCode in tasksel and stays 0 if the lookup fails; static, so
	 * it outlives this activity.
	 */
	public static int version = 0;
	private InfoDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mActivity = this;
		// Must come before setContentView, because Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.activity_start);
		tasksel();
		if (UserData.isLogin(mActivity))// 登录用户
		{
			if (ReadUserData.IsFirstStart(mActivity))// 初次启动
			{
				WebCheckUser();
			}
		}
	}

	/**
	 * Builds a new non-cancelable loading dialog only when none is showing, so repeated calls
	 * while one is visible do not stack dialogs.
	 */
	public void showWaitDialog(Context context, String message)
	{
		if (mDialog == null || !mDialog.isShowing())
		{
			mDialog = new InfoDialog(context);
			mDialog.setView(R.layout.ui_dialog_loading);
			mDialog.setContent(message);
			mDialog.setCancelable(false);
			mDialog.show();
		}
	}

	private void tasksel()// 开始任务分发
	{
		// 获取应用本地版本号
		PackageManager pm = getPackageManager();
		try
		{
			version = pm.getPackageInfo("com.selmelio.playtianjin", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		// The Handler is created on the UI thread in onCreate, so initMainActivity runs there 2000
		// ms later.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				initMainActivity();
			}
		}, 2000); // 延时两秒后进入主界面
	}

	private void initMainActivity()// 前往MainActivity
	{
		Intent mainIntent = new Intent(mActivity, MainActivity.class);// 跳转到MainActivity
		startActivity(mainIntent);
		// Finishing drops the splash from the back stack, so Back from MainActivity does not
		// return here.
		finish();
	}

	/**
	 * Sends the stored user name with a GET request, with header adding turned off, and picks the
	 * login path from the string result.
	 */
	private void WebCheckUser()
	{
		WebCheckuser webData = new WebCheckuser(mActivity, ReadUserData.getUserName(mActivity));
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.setIsAddHead(false);
		webStatus.setWebStatueListener(new BaseWebStatus(null, null)
		{
			@Override
			public void reLogin()
			{
			}

			@Override
			public void connectFailed(HttpRequest httpRequest, Exception e)
			{
			}

			@Override
			public void codeSuccess(AllStatus mAllStatus)
			{
				// Only the exact string "true" selects the new login; any other result goes to the
				// old login first.
				if (mAllStatus.getResult().equals("true")) // 可以用新版登录
				{
					WebLogin();
				}
				else
				{
					WebOldLogin();// 用老版本登陆
				}
			}

			@Override
			public void codeFailed(AllStatus mAllStatus)
			{
			}
		});
		webStatus.getData(HttpUtil.METHOD_GET, webData);
	}

	private void WebOldLogin()
	{
		WebLoginOld webData = new WebLoginOld(mActivity);
		webData.setUserName(ReadUserData.getUserName(mActivity));
		webData.setPassword(ReadUserData.getPassword(mActivity));
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.setWebStatueListener(new BaseWebStatus(null, null)
		{
			@Override
			public void reLogin()
			{

			}

			@Override
			public void connectFailed(HttpRequest httpRequest, Exception e)
			{
			}

			@Override
			public void codeSuccess(AllStatus mAllStatus)
			{
				// The old login does not clear the first-start flag itself; on success the new
				// login runs next.
				WebLogin();
			}

			@Override
			public void codeFailed(AllStatus mAllStatus)
			{
			}
		});
		webStatus.getData(HttpUtil.METHOD_POST, webData);
	}

	private void WebLogin()
	{
		WebLogin webData = new WebLogin(mActivity);
		webData.setUserName(ReadUserData.getUserName(mActivity));
		webData.setPassword(ReadUserData.getPassword(mActivity));
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.setLogin(true);
		webStatus.setWebStatueListener(new BaseWebStatus(null, null)
		{
			@Override
			public void reLogin()
			{
			}

			@Override
			public void connectFailed(HttpRequest httpRequest, Exception e)
			{
			}

			@Override
			public void codeSuccess(AllStatus mAllStatus)
			{
				// The only step in the chain that clears the flag, which stops the chain on later
				// launches.
				SaveUserData.SaveIsFirstStart(mActivity, false);
			}

			@Override
			public void codeFailed(AllStatus mAllStatus)
			{
			}
		});
		webStatus.getData(HttpUtil.METHOD_POST, webData);
	}
}
