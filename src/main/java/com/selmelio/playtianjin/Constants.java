package com.selmelio.playtianjin;

/**
 * 全局常量
 */
public class Constants {
	// 调试开关：打开后打印网络返回和解析出的字段
	public static boolean isDebug = false;
}
