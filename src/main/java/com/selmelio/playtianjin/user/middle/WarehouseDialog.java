/*
 * Shows WarehouseDialogFragment as its content and passes the launching intent's extras to it as
 * arguments. The codes 0 to 6 are the actions the fragment matches against the "key" entry of its
 * item map, and KEY_Count names the entry where the chosen count is stored.
 */
package com.selmelio.playtianjin.user.middle;

import com.xy.base.BaseFragmentDialog;

public class WarehouseDialog extends BaseFragmentDialog
{
	public static final String KEY="key";
	public static final String KEY_Count="count";
	public static final String KEY_Score="score";
	public static final int KEY_Receive=0;//领取
	public static final int KEY_AUCTION=1;//拍卖
	public static final int KEY_DONATE=2;//转增
	public static final int KEY_OVERDUE=3;//过期
	public static final int KEY_AuctionBuy =4;//拍卖购买
	public static final int KEY_Use =5;//使用
	public static final int KEY_Used =6;//已使用
	
	@Override
	protected void initFragment()
	{
		mBaseFragment = new WarehouseDialogFragment();
		mBaseFragment.setArguments(this.getIntent().getExtras());
	}
}
