/*
 * Shared map keys and integer screen codes for the exchange pages. CurrentSelect marks the
 * selected tag.
 */
package com.selmelio.playtianjin.market;

/**
 * 兑换说明常量类
 */
public class ExchangeConstants {
	public static final String Key_CurrentTpye = "Key_CurrentTpye";
	public static final String Key_Name = "Key_Name";
	public static final String CurrentSelect="CurrentSelect";
	/**
	 * 兑换说明界面
	 */
	public static final int ExchangeDescribe=0;
	/**
	 * 兑换说明界面进入
	 */
	public static final int UserExchangeDescribe=1;
}
