/*
 * Converts dp to pixels by screen density, rounding half up; e.g. 10 dp at density 1.5 gives (int)
 * 15.5 = 15.
 */
package com.xy.base;

import android.content.Context;

/**
 * 屏幕单位换算
 */
public class DisplayConstant {

	/**
	 * dp 转 px（按屏幕密度，四舍五入）
	 */
	public static int dip2px(Context context, int dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}
}
