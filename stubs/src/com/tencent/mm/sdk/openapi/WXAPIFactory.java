/* Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi): billing is not rebuilt; every pay request is answered unpaid, as an Intent to the app's wxapi.WXPayEntryActivity. */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
	/**
	 * errCode of the answer to a pay request: not 0, so unpaid. Nothing in the app sets it; only
	 * test code may set 0 (paid).
	 */
	public static int payErrCode = -1;

	private static final String EXTRA_TYPE = "wxstandin.resp.type";
	private static final String EXTRA_ERRCODE = "wxstandin.resp.errCode";

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean sendReq(BaseReq req) {
				// The answer goes to <package>.wxapi.WXPayEntryActivity; SINGLE_TOP hands it to
				// onNewIntent when that screen is the one paying.
				Intent intent = new Intent();
				intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				intent.putExtra(EXTRA_TYPE, req.getType());
				intent.putExtra(EXTRA_ERRCODE, payErrCode);
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != 5) {
					return false;
				}
				BaseResp resp = new PayResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, -1);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
