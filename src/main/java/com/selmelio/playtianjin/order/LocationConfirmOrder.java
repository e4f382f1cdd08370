/*
 * Feeds the confirmation list from rows already in memory: getListItems ignores the response
 * status and returns each OrderTransmit's map in the given order.
 */
package com.selmelio.playtianjin.order;

import android.content.Context;

import com.selmelio.playtianjin.user.data.OrderTransmit;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.WebSignData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LocationConfirmOrder extends WebSignData {
	private ArrayList<OrderTransmit> mArrayList;

	public LocationConfirmOrder(Context context,ArrayList<OrderTransmit> arrayList) {
		super(context);
		mArrayList=arrayList;
	}

	@Override
	public List<Map<String, Object>> getListItems(AllStatus status) {
		return orderData();
	}
	
	private List<Map<String, Object>> orderData() {
		List<Map<String, Object>> listItems= new ArrayList<Map<String,Object>>();
		for (OrderTransmit orderTransmit : mArrayList) {
			// The maps are added by reference, so changes to a list entry also change the passed
			// OrderTransmit.
			listItems.add(orderTransmit.map);
		}
		return listItems;
	}
}
