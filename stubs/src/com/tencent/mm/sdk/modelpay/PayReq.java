/* Stand-in for the WeChat SDK's pay request (com.tencent.mm.sdk.modelpay); billing is not rebuilt. */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String appId;
	/** Goods description shown to the payer. */
	public String body;
	/** Amount in fen, as text. */
	public String totalFee;
	public String outTradeNo;

	@Override
	public int getType() {
		return 5;
	}
}
