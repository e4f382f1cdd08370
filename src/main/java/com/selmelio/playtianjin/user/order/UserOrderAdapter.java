/*
 * Adapter for the user's order list with a single row type: every row inflates
 * list_user_order_item and is bound by a UserOrderItem, which holds the fragment for item clicks
 * and deletes.
 */
package com.selmelio.playtianjin.user.order;

import android.content.Context;
import android.view.View;

import com.selmelio.playtianjin.R;
import com.xy.base.BaseWebAdapter;

/**
 * 用户订单列表的适配器
 */
public class UserOrderAdapter extends BaseWebAdapter{
	
	private UserOrderFragment mUserOrderFragment;
	public UserOrderAdapter(Context context, UserOrderFragment mUserOrderFragment) {
		super(context);
		this.mUserOrderFragment = mUserOrderFragment;
	}
	
	/**
	 * 设置布局
	 */
	protected View SetOneListView(int position, View convertView) {
		// A new layout is inflated on every call; convertView is not reused.
		View mConvertView = mLayoutInflater.inflate(R.layout.list_user_order_item, null);
		mOneView = new UserOrderItem(mConvertView, mUserOrderFragment);
		return mConvertView;
	}
}
