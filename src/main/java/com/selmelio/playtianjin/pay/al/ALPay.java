package com.selmelio.playtianjin.pay.al;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.selmelio.playtianjin.user.data.PayData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 支付宝支付: runs the payment on a worker thread and posts what=1 with the raw answer (String)
 * to the handler, which reads it through PayResult.
 */
public class ALPay {
	private Activity mActivity;
	private Handler mHandler;

	public ALPay(Activity activity, Handler handler) {
		mActivity = activity;
		mHandler = handler;
	}

	public void pay(PayData payData) {
		final String orderInfo = getOrderInfo(payData);
		new Thread() {
			@Override
			public void run() {
				PayTask payTask = new PayTask(mActivity);
				String result = payTask.pay(orderInfo);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Order text: out_trade_no, body and total_fee (yuan), each URL-encoded.
	 */
	private String getOrderInfo(PayData payData) {
		return "out_trade_no=" + encode(payData.getOutTradeNo())
				+ "&body=" + encode(payData.getName())
				+ "&total_fee=" + encode(payData.getTotalFee());
	}

	private String encode(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
