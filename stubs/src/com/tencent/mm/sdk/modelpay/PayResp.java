/* Stand-in for the WeChat SDK's pay response (com.tencent.mm.sdk.modelpay); billing is not rebuilt. */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
	@Override
	public int getType() {
		return 5;
	}
}
