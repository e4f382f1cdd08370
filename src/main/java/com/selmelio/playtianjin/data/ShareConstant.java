/*
 * Defines the preference key names shared by ReadUserData and SaveUserData; each constant's value
 * is the literal key in the "data" file, so changing a value leaves data saved under the old key
 * unread.
 */
package com.selmelio.playtianjin.data;

/**
 * SharePreference 用户配置常量
 *
 */
public class ShareConstant {
	
	public static final String NewStart = "NewStart";
	public static final String FirstStart = "FirstStart";
	/**
	 * The constant is named UserID but its stored key is UserId; the value, not the name, is what
	 * must stay stable.
	 */
	public static final String UserID = "UserId";
	public static final String MessageCount = "MessageCount";
	public static final String UserName = "UserName";
	public static final String Password = "Password";
	public static final String UserToken = "UserToken";
	public static final String RefreshToken = "RefreshToken";

	public static final String UserAvater = "UserAvater";
	public static final String UserGrade = "UserGrade";
	public static final String Sex = "Sex";
	public static final String Alias = "Alias";
	public static final String Mobile = "Mobile";
	public static final String Age = "Age";
	public static final String Qq = "Qq";
	
	public static final String DeliveryPeople = "DeliveryPeople";// 收件人
	public static final String DeliveryPhone = "DeliveryPhone";// 电话
	public static final String DeliveryProvince = "DeliveryProvince";// 省
	public static final String DeliveryCity = "DeliveryCity";// 市
	public static final String DeliveryCounty = "DeliveryCounty";// 区
	public static final String DeliverySpecificAddress = "DeliverySpecificAddress";// 详细地址
	public static final String PayType = "PayType";// 支付类型
	/**
	 * Its key is AddressId, without the Delivery prefix that the other address keys carry.
	 */
	public static final String AddressId = "AddressId";// 地址ID
	public static final String City = "City";// 城市
	
}
