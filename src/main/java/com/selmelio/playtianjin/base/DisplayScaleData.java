/*
 * Holds scale type codes and per-type width caches filled by BaseScaleItem.
 */
package com.selmelio.playtianjin.base;

public class DisplayScaleData {
	
	public static final int Scale1 = 0;// 比例类型1
	public static final int Scale2 = 1;// 比例类型2

	public static float Scale1_Width = 0;// Scale1页面的宽度
	public static float Scale2_Width = 0;// Scale2页面的宽度
}
