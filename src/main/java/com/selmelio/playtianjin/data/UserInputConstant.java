/*
 * Defines integer length constants for user input fields, per the inline comments a password
 * minimum of 6 and maximum of 12 characters; nothing here enforces them.
 */
package com.selmelio.playtianjin.data;

public class UserInputConstant {
	
	public static final int PasswordMinLength = 6;// 密码最小长度
	public static final int PasswordLength = 12;// 密码最大长度
	public static final int UserNameLength = 12;// 用户名长度
	public static final int PhoneLength = 11;// 手机号码长度
	public static final int AgeLength = 3;// 年龄长度
	public static final int QQLength = 15;// QQ长度
	public static final int InviteLength = 20;// 邀请码
	public static final int DeliveryPeople = 8;// 收件人
	public static final int DeliveryPhone = 11;// 电话
	public static final int DeliverySpecificAddress = 50;// 详细地址
	public static final int PayName = 25;// 商品名字
	public static final int PayPrice = 8;// 商品价格
}
