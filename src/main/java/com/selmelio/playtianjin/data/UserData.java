/*
 * Derives login and address state from stored preferences, and provides login navigation and
 * logout. isLogin and isAddress only check that the relevant ReadUserData values are nonempty;
 * Logout empties the session fields through SaveUserData, then asks ShareSDK to remove the
 * accounts of three social platforms.
 */
package com.selmelio.playtianjin.data;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.selmelio.playtianjin.user.UserLoginActivity;

public class UserData {
	

	/**
	 * 判断是否已登陆
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isLogin(Context context) {
		// A never-saved password reads as a nonempty default, so until a password is explicitly
		// emptied, the name and token decide the result.
		return !ReadUserData.getUserName(context).equals("")
				&& !ReadUserData.getPassword(context).equals("")
				&& !ReadUserData.getUserToken(context).equals("");
	}

	/**
	 * 未登录，跳转到登陆界面
	 * 
	 * @param context
	 */
	public static void startLogin(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, UserLoginActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 注销
	 * 
	 * @param context
	 */
	public static void Logout(Context context) {
		// The refresh token, avatar and delivery fields other than the address id are left as
		// stored.
		SaveUserData.SaveUserName(context, "");
		SaveUserData.SavePassword(context, "");
		SaveUserData.SaveUserId(context, "");
		SaveUserData.SaveUserToken(context, "");
		SaveUserData.DeliveryAddressId(context, "");
		SaveUserData.MessageCount(context, 0);

		Platform weibo = ShareSDK.getPlatform(context, SinaWeibo.NAME);
		weibo.removeAccount();
		Platform wx = ShareSDK.getPlatform(context, Wechat.NAME);
		wx.removeAccount();
		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		qq.removeAccount();

	}
	
	/*
	 * 判断是否已填写收件地址
	 */
	public static boolean isAddress(Context context){
		return !ReadUserData.DeliveryPhone(context).equals("")
				&&!ReadUserData.DeliveryCity(context).equals("")
				&&!ReadUserData.DeliveryCounty(context).equals("")
				&&!ReadUserData.DeliveryPeople(context).equals("")
				&&!ReadUserData.DeliveryProvince(context).equals("")
				&&!ReadUserData.DeliverySpecificAddress(context).equals("")
				&&!ReadUserData.DeliveryAddressId(context).equals("");
	}
	
	
	
}
