/*
 * Holds the string codes saved as the pay type and a check of whether an order counts as paid.
 */
package com.selmelio.playtianjin.order;

import com.selmelio.playtianjin.user.data.UserOrderDetail;

public class PayType {
	public static final String ALPay = "0";
	public static final String WXPay = "1";
	public static final String FreePay = "3";

	/**
	 * Returns false only when the status name equals "未支付"; every other status counts as paid.
	 */
	public static boolean isPay(UserOrderDetail orderDetail) {
		if (orderDetail.getStatusName().equals("未支付")) {
			return false;
		}
		return true;
	}
}
