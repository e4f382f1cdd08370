/* Stand-in for the WeChat SDK's request base type (com.tencent.mm.sdk.modelbase.BaseReq); billing is not rebuilt. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	/** Kind of request; 5 is a pay request. */
	public abstract int getType();
}
