/*
 * Integer codes for sex choices and an on/off attention state, shared by the user info classes.
 */
package com.selmelio.playtianjin.user.info;

public class CommonConstant {

	// 性别
	public final static int Sex_Female = 0;
	public final static int Sex_Man = 1;
	public final static int Sex_Default = 2;

	public final static int Attention_ON = 3;
	public final static int Attention_OFF = 4;
}
