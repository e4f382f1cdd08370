/*
 * Writes user, session, delivery and settings values into the private preferences file "data", one
 * key per static setter, using the ShareConstant keys that ReadUserData reads back. Each call
 * opens an editor, puts a single value and commits it synchronously, blocking the calling thread
 * until the write finishes; the boolean result of commit is not passed to callers. Because every
 * setter commits on its own, a sequence such as UserData.Logout makes one disk write per field,
 * and a failed commit does not undo the earlier ones.
 */
package com.selmelio.playtianjin.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 向SharePreference保存用户数据类
 *
 */
public class SaveUserData {


    /**
     * Callers pass false to end the first-start state, since the reader falls back to true when
     * nothing is stored.
     */
    public static void SaveIsFirstStart(Context mContext,boolean isFirst){
        SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        sharedata.putBoolean(ShareConstant.FirstStart, isFirst);
        sharedata.commit();
    }

    /**
     * Logout writes empty here, which is also what ReadUserData.getUserID returns when nothing is
     * stored.
     */
    public static void SaveUserId(Context mContext, String value) {
        SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        sharedata.putString(ShareConstant.UserID, value);
        sharedata.commit();
    }

    /**
     * The stored name is one of the three values UserData.isLogin requires to be nonempty, so
     * writing empty counts as logged out.
     */
    public static void SaveUserName(Context mContext, String username) {
        SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        sharedata.putString(ShareConstant.UserName, username);
        sharedata.commit();
    }

    public static void SaveUserAvater(Context mContext, String value) {
        SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        sharedata.putString(ShareConstant.UserAvater, value);
        sharedata.commit();
    }

    public static void SaveSex(Context mContext, String username) {
        SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        sharedata.putString(ShareConstant.Sex, username);
        sharedata.commit();
    }

    public static void SaveUserGrade(Context mContext, String username) {
        SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        sharedata.putString(ShareConstant.UserGrade, username);
        sharedata.commit();
    }

    public static void SaveAlias(Context mContext, String alias) {
        SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        sharedata.putString(ShareConstant.Alias, alias);
        sharedata.commit();
    }

    /**
     * Writing empty is what makes isLogin fail after Logout, because the reader's fallback for a
     * missing password is nonempty.
     */
    public static void SavePassword(Context mContext, String password) {
        SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        sharedata.putString(ShareConstant.Password, password);
        sharedata.commit();
    }

    /**
     * Mobile, age and QQ are all stored as strings, so ReadUserData reads them with getString,
     * never getInt.
     */
    public static void SaveMobile(Context mContext, String mobile) {
        SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        sharedata.putString(ShareConstant.Mobile, mobile);
        sharedata.commit();
    }

    public static void SaveAge(Context mContext, String age) {
        SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        sharedata.putString(ShareConstant.Age, age);
        sharedata.commit();
    }

    public static void SaveQq(Context mContext, String qq) {
        SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        sharedata.putString(ShareConstant.Qq, qq);
        sharedata.commit();
    }

    /**
     * Paired with SaveRefreshToken; isLogin checks only this token, and Logout clears only this
     * one.
     */
    public static void SaveUserToken(Context mContext, String token) {
        SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        sharedata.putString(ShareConstant.UserToken, token);
        sharedata.commit();
    }

    public static void SaveRefreshToken(Context mContext, String token) {
        SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        sharedata.putString(ShareConstant.RefreshToken, token);
        sharedata.commit();
    }

    /**
     * Each delivery setter stores one field; UserData.isAddress reports a saved address only when
     * all six of these and DeliveryAddressId hold nonempty values.
     */
    @SuppressLint("NewApi")
	public static void DeliveryPeople(Context mContext, String value) {
        SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        sharedata.putString(ShareConstant.DeliveryPeople, value);
        sharedata.commit();
    }

    @SuppressLint("NewApi")
	public static void DeliveryPhone(Context mContext, String value) {
        SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        sharedata.putString(ShareConstant.DeliveryPhone, value);
        sharedata.commit();
    }

    @SuppressLint("NewApi")
	public static void DeliveryProvince(Context mContext, String value) {
        SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        sharedata.putString(ShareConstant.DeliveryProvince, value);
        sharedata.commit();
    }

    @SuppressLint("NewApi")
	public static void DeliveryCity(Context mContext, String value) {
        SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        sharedata.putString(ShareConstant.DeliveryCity, value);
        sharedata.commit();
    }

    @SuppressLint("NewApi")
	public static void DeliveryCounty(Context mContext, String value) {
        SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        sharedata.putString(ShareConstant.DeliveryCounty, value);
        sharedata.commit();
    }

    @SuppressLint("NewApi")
	public static void DeliverySpecificAddress(Context mContext, String value) {
        SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        sharedata.putString(ShareConstant.DeliverySpecificAddress, value);
        sharedata.commit();
    }


    /**
     * Stored under the AddressId key; Logout clears it, which alone makes isAddress false while
     * the other delivery fields remain.
     */
    @SuppressLint("NewApi")
	public static void DeliveryAddressId(Context mContext, String value) {
        SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        sharedata.putString(ShareConstant.AddressId, value);
        sharedata.commit();
    }

    /**
     * PayType and City are stored alongside the address but take no part in the isAddress check.
     */
    @SuppressLint("NewApi")
	public static void PayType(Context mContext, String value) {
        SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        sharedata.putString(ShareConstant.PayType, value);
        sharedata.commit();
    }

    @SuppressLint("NewApi")
	public static void City(Context mContext, String value) {
        SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        sharedata.putString(ShareConstant.City, value);
        sharedata.commit();
    }

    /**
     * Stored as an int, so ReadUserData.MesssageCount must read it with getInt; Logout resets it
     * to 0, the same value returned when nothing is stored.
     */
    public static void MessageCount(Context mContext, int value) {
        SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        sharedata.putInt(ShareConstant.MessageCount, value);
        sharedata.commit();
    }



}
