/*
 * A list row that shows the locally saved delivery address, or an empty-state layout when
 * UserData.isAddress reports that none is stored. It inherits from AddressNullItem the tap that
 * opens AddressActivity, so after the user saves there the row is bound again and rereads local
 * data.
 */
package com.selmelio.playtianjin.order;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.ReadUserData;
import com.selmelio.playtianjin.data.UserData;
import com.xy.base.BaseFragment;

import java.util.List;
import java.util.Map;

public class AddressItem extends AddressNullItem {
	private TextView mTvAddress;
	private TextView mTvName;
	private LinearLayout mLayoutAddress;
	private LinearLayout mLayoutAddressNull;

	/**
	 * The parent constructor already sets the tap listener; the views must be found before
	 * setValue writes to them.
	 */
	public AddressItem(View view,BaseFragment fragment) {
		super(view,fragment);		
		findViewById();
		setValue();
	}
	
	@Override
	protected void findViewById() {
		super.findViewById();
		mTvAddress=(TextView)mView.findViewById(R.id.tvAddress);
		mTvName=(TextView)mView.findViewById(R.id.tvName) ;
		mLayoutAddress=(LinearLayout)mView.findViewById(R.id.layoutAddress);
		mLayoutAddressNull=(LinearLayout)mView.findViewById(R.id.layoutAddressNull);
	}
	
	private void setValue(){
		Context context=mView.getContext();
		// Joins province, city, county and specific address with no separator, so parts A, B, C
		// and D show as ABCD.
		String address=ReadUserData.DeliveryProvince(context)+
				ReadUserData.DeliveryCity(context)+
				ReadUserData.DeliveryCounty(context)+
				ReadUserData.DeliverySpecificAddress(context);
		mTvAddress.setText(address);
		// Receiver and phone are separated by four spaces.
		String name=ReadUserData.DeliveryPeople(context)+"    "+ReadUserData.DeliveryPhone(context);
		mTvName.setText(name);
	}
	
	/**
	 * A reused row is bound again after the address screen closes, so it reads the saved address
	 * again here.
	 */
	@Override
	public void SetValue(List<Map<String, Object>> mListItems, int position) {
		if(UserData.isAddress(mView.getContext())){
			showAddress();
		}else{
			showAddressNull();
		}
	}
	
	/**
	 * Also refreshes the text, since the saved address may have changed after the row was built.
	 */
	public void showAddress(){
		mLayoutAddressNull.setVisibility(View.GONE);
		mLayoutAddress.setVisibility(View.VISIBLE);
		setValue();
	}
	
	public void showAddressNull(){
		mLayoutAddressNull.setVisibility(View.VISIBLE);
		mLayoutAddress.setVisibility(View.GONE);
	}
	
	public void setDisable(){
		this.mView.setEnabled(false);
	}

	
	
}
