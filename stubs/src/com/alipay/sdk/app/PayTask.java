/* Stand-in for the Alipay SDK's payment call (a PayTask under com.alipay): billing is not rebuilt; every payment is answered unpaid. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	/**
	 * resultStatus of every answer: not "9000", so unpaid. Nothing in the app sets it; only test
	 * code may set "9000" (paid).
	 */
	public static String resultStatus = "4000";

	public PayTask(Activity activity) {
	}

	/**
	 * Pays the order described by orderInfo and returns the raw answer
	 * "resultStatus=<status>;result=<orderInfo>". Blocks, so call it off the main thread.
	 */
	public String pay(String orderInfo) {
		return "resultStatus=" + resultStatus + ";result=" + orderInfo;
	}
}
