/* Stand-in for the WeChat SDK's API handle (com.tencent.mm.sdk.openapi.IWXAPI); billing is not rebuilt. */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	/** Sends a request; its answer comes back later as an Intent to the app's wxapi entry activity. */
	boolean sendReq(BaseReq req);

	/** Hands an answer carried by the Intent to the handler; false when the Intent carries none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
