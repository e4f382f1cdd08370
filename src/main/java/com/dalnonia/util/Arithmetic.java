/*
 * Does subtraction and rounding on doubles through BigDecimal built from Double.toString, so each
 * value is taken in its shortest decimal form. For example, 0.3 - 0.1 gives 0.2 rather than
 * 0.19999999999999998.
 */
package com.dalnonia.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额的精确计算（避免double运算误差）
 */
public class Arithmetic {
	/**
	 * 精确减法 v1 - v2
	 */
	public static double sub(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.subtract(b2).doubleValue();
	}

	/**
	 * 四舍五入，保留scale位小数
	 */
	public static double round(double v, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException("The scale must be a positive integer or zero");
		}
		// HALF_UP rounds 2.345 at scale 2 to 2.35, because the decimal string is 2.345 and not the
		// binary value just below it.
		return new BigDecimal(Double.toString(v)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
	}
}
