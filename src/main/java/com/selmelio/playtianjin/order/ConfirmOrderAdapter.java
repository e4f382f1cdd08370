/*
 * Builds the order confirmation list: position 0 is the address row, position 1 the pay row, and
 * each later position an order item. getView hands the pay row to the owning ConfirmOrderFragment,
 * so setFragment must be given that fragment before any rows are built.
 */
package com.selmelio.playtianjin.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.UserData;
import com.xy.base.BaseFragment;
import com.xy.base.BaseWebAdapter;

public class ConfirmOrderAdapter extends BaseWebAdapter {
	/**
	 * Type ids must stay within 0 to VIEW_TYPE minus one, as the list view requires.
	 */
	private final int VIEW_TYPE = 3;
	private final int TYPE1 = 0;
	private final int TYPE2 = 1;
	private final int TYPE3 = 2;
	private BaseFragment fragment;

	public ConfirmOrderAdapter(Context ctx) {
		super(ctx);
	}
	
	public void setFragment(BaseFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public int getCount() {
		// Adds the address and pay rows to the item count, so 3 items give 5 rows. With no items
		// nothing is shown, not even those two rows.
		return mListItems.size() != 0 ? mListItems.size() + 2 : 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Defaults to the pay type, which the empty branch for position 1 keeps.
		int typeView=TYPE2;
		if(position==0){
			typeView = TYPE1;
		}else if(position==1){
			
		}
		else{
			typeView = TYPE3;
		}
		return typeView;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Runs on every bind of position 1, passing the row held in mOneView to the fragment.
		if (getItemViewType(position) == TYPE2) {
			((ConfirmOrderFragment) fragment).setPayRow((PayItem) mOneView);
		}
		return view;
	}

	@Override
	protected View SetOneListView(int position, View convertView) {
		int type=getItemViewType(position);
		switch (type) {
		case TYPE1:
			convertView=mLayoutInflater.inflate(R.layout.list_confirm_order_address, null);
			mOneView=new AddressItem(convertView,fragment);	
			if(UserData.isAddress(mContext)){
				((AddressItem)mOneView).showAddress();
			}else{
				((AddressItem)mOneView).showAddressNull();
			}
			break;
		case TYPE2:
			convertView=mLayoutInflater.inflate(R.layout.list_confrim_order_pay, null);
			mOneView=new PayItem(convertView,fragment);
			break;
		case TYPE3:
			convertView=mLayoutInflater.inflate(R.layout.list_order_item, null);
			mOneView=new ConfirmOrderItem(convertView);
			break;
		default:
			break;
		}
		return convertView;
	}

}
