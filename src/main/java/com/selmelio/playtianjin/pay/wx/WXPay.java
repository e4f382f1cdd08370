package com.selmelio.playtianjin.pay.wx;

import android.app.Activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付: sends one pay request; WeChat answers WXPayEntryActivity.onResp (type 5, errCode 0 =
 * paid).
 */
public class WXPay {
	// the same app id WXPayEntryActivity registers its handler with
	private static final String APP_ID = "YOUR_WX_APP_ID";

	private IWXAPI api;
	private String body;
	private String total_fee;
	private String outTradeNo;

	public WXPay(Activity activity) {
		api = WXAPIFactory.createWXAPI(activity, APP_ID);
	}

	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * @param total_fee amount in fen
	 */
	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public void pay() {
		PayReq req = new PayReq();
		req.appId = APP_ID;
		req.body = body;
		req.totalFee = total_fee;
		req.outTradeNo = outTradeNo;
		api.sendReq(req);
	}
}
