/*
 * Supplies the rows of the auction order confirmation list. Position 0 is the address row,
 * position 1 is the payment row, and each later position is an ordered item from the list data.
 * getView sets the base adapter's reuse flag by row type before delegating, then passes each built
 * payment row back to the owning fragment so the balance text can be filled in.
 */
package com.selmelio.playtianjin.market;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.UserData;
import com.selmelio.playtianjin.order.AddressItem;
import com.selmelio.playtianjin.order.ConfirmOrderItem;
import com.selmelio.playtianjin.order.PayItem;
import com.xy.base.BaseFragment;
import com.xy.base.BaseWebAdapter;

/**
 * 拍卖确认订单列表适配器
 */
public class AuctionOrderAdapter extends BaseWebAdapter{
	
	
	
	private final int VIEW_TYPE = 3;

	/**
	 * 地址
	 */
	private final int TYPE1 = 0;

	/**
	 * 支付
	 */
	private final int TYPE2 = 1;

	/**
	 * 订单商品
	 */
	private final int TYPE3 = 2;
	private BaseFragment mFragment;
	
	public AuctionOrderAdapter(Context context,BaseFragment fragment) {
		super(context);
		mFragment=fragment;
	}
	@Override
	public int getCount() {
		// Two fixed rows come before the data, so an empty list still gives 2 rows (address and
		// payment), and 3 items give 5.
		return mListItems.size()+2;
	}
	@Override
	public int getItemViewType(int position) {
		// The starting value 1 is always overwritten. For example, position 3 falls to the last
		// branch and returns TYPE3.
		int type=1;
		if (position==0) {
			type=TYPE1;
		}else if (position==1) {
			type=TYPE2;
		}else {
			type=TYPE3;
		}
		return type;
	}
	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// The flag must be set before super.getView, because that call builds the row. Only the
		// address row gets false.
		if (type == TYPE1) {
			isUseView = false;
		} else {
			isUseView = true;
		}
		View view = super.getView(position, convertView, parent);
		// The PayItem held in mOneView is handed to the fragment so setPayRow can apply a balance
		// that may already have arrived. The cast requires the fragment passed in to be an
		// AuctionOrderFragment.
		if (type == TYPE2) {
			((AuctionOrderFragment) mFragment).setPayRow((PayItem) mOneView);
		}
		return view;
	}
	@Override
	protected View SetOneListView(int position, View convertView) {
		int type = getItemViewType(position);
		// Every branch inflates a fresh layout whatever convertView holds, and stores the matching
		// row holder in mOneView.
		switch (type) {
		case TYPE1:
			convertView = mLayoutInflater.inflate(
					R.layout.list_confirm_order_address,
					null);
			mOneView = new AddressItem(convertView,mFragment);
			// The address row shows either the saved address or its empty state, depending on
			// UserData.isAddress.
			if (UserData.isAddress(mContext)) {
				((AddressItem)mOneView).showAddress();
			}else {
				((AddressItem)mOneView).showAddressNull();
			}
			break;
		case TYPE2:
			convertView = mLayoutInflater.inflate(
					R.layout.list_confrim_order_pay,
					null);
			mOneView = new PayItem(convertView,mFragment);
			break;
		case TYPE3:
			convertView = mLayoutInflater.inflate(
					R.layout.list_order_item, null);
			mOneView = new ConfirmOrderItem(convertView);
			break;
		default:
			break;
		}
		return convertView;
	}
}
