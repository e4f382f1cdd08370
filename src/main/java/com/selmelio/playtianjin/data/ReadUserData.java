/*
 * Reads user, session, delivery and settings values from the private preferences file "data", one
 * key per static getter, using the ShareConstant keys that SaveUserData writes. Each call reopens
 * the same preferences and returns the stored value, or a fallback when the key was never written:
 * true for the first-start flag, 0 for the message count, a fixed nonempty string for the
 * password, and an empty string for every other field. A getter and its setter must agree on both
 * key and value type.
 */
package com.selmelio.playtianjin.data;

import android.content.Context;

/**
 * 从SharePreference读取用户数据类
 *
 */
public class ReadUserData {


    /**
     * Defaults to true, so a fresh install reads as a first start until SaveIsFirstStart stores
     * false.
     */
    public static boolean IsFirstStart(Context mContext){
        Boolean isFirst = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean(ShareConstant.FirstStart, true);

        return isFirst;
    }

    /**
     * Empty means no user id is stored; UserData.Logout writes empty here too, so the two cases
     * look alike.
     */
    public static String getUserID(Context mContext){
        String value = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString(ShareConstant.UserID, "");
        return value;
    }

    public static String getUserName(Context mContext){
        String value = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString(ShareConstant.UserName, "");
        return value;
    }

    public static String getUserAvater(Context mContext){
        String value = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString(ShareConstant.UserAvater, "");
        return value;
    }

    public static String getUserGrade(Context mContext){
        String value = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString(ShareConstant.UserGrade, "");
        return value;
    }

    public static String getSex(Context mContext){
        String value = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString(ShareConstant.Sex, "");
        return value;
    }

    public static String getAlias(Context mContext){
        String value = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString(ShareConstant.Alias, "");
        return value;
    }

    public static String getMobile(Context mContext){
        String value = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString(ShareConstant.Mobile, "");
        return value;
    }

    public static String getAge(Context mContext){
        String value = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString(ShareConstant.Age, "");
        return value;
    }

    public static String getQq(Context mContext){
        String value = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString(ShareConstant.Qq, "");
        return value;
    }

    /**
     * Unlike the other string getters, the fallback here is not empty, so the password check in
     * UserData.isLogin passes before any password is saved; only an explicit empty write, as
     * Logout does, makes it fail.
     */
    public static String getPassword(Context mContext){
        String value = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString(ShareConstant.Password, "123456");
        return value;
    }

    /**
     * UserData.isLogin requires this token, the user name and the password all to be nonempty.
     */
    public static String getUserToken(Context mContext){
        String value = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString(ShareConstant.UserToken, "");
        return value;
    }

    /**
     * Reads the refresh token, which UserData.Logout leaves in place.
     */
    public static String getRefrehsToken(Context mContext){
        String value = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString(ShareConstant.RefreshToken, "");
        return value;
    }

    /**
     * The six delivery getters from here to DeliverySpecificAddress feed UserData.isAddress, which
     * needs each of them nonempty.
     */
    public static String DeliveryPeople(Context mContext){
        String value = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString(ShareConstant.DeliveryPeople, "");
        return value;
    }
    public static String DeliveryPhone(Context mContext){
        String value = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString(ShareConstant.DeliveryPhone, "");
        return value;
    }
    public static String DeliveryProvince(Context mContext){
        String value = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString(ShareConstant.DeliveryProvince, "");
        return value;
    }
    public static String DeliveryCity(Context mContext){
        String value = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString(ShareConstant.DeliveryCity, "");
        return value;
    }
    public static String DeliveryCounty(Context mContext){
        String value = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString(ShareConstant.DeliveryCounty, "");
        return value;
    }
    public static String DeliverySpecificAddress(Context mContext){
        String value = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString(ShareConstant.DeliverySpecificAddress, "");
        return value;
    }
    public static String PayType(Context mContext){
        String value = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString(ShareConstant.PayType, "");
        return value;
    }
    /**
     * Reads the AddressId key, not a Delivery-prefixed one; UserData.isAddress treats an empty
     * value as no saved address.
     */
    public static String DeliveryAddressId(Context context){
        String value = context.getSharedPreferences("data", Context.MODE_PRIVATE).getString(ShareConstant.AddressId, "");
        return value;
    }
    public static String City(Context mContext){
        String value = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString(ShareConstant.City, "");
        return value;
    }

    /**
     * getInt throws ClassCastException if the key holds a non-int value, so this key must only be
     * written through the putInt in SaveUserData.MessageCount.
     */
    public static int MesssageCount(Context context){
        int value = context.getSharedPreferences("data", Context.MODE_PRIVATE).getInt(ShareConstant.MessageCount, 0);
        return value;
    }



}
