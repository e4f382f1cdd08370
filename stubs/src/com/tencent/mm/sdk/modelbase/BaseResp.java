/* Stand-in for the WeChat SDK's response base type (com.tencent.mm.sdk.modelbase.BaseResp); billing is not rebuilt. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	/** 0 when the request succeeded (for a pay request: paid), anything else when it did not. */
	public int errCode;

	/** Kind of request this answers; 5 answers a pay request. */
	public abstract int getType();
}
