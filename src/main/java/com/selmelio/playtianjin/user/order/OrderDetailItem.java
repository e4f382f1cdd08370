/*
 * Package row of the order detail list: it takes the map at its own position and hands it to
 * ConfirmOrderItem's single-map binding.
 */
package com.selmelio.playtianjin.user.order;

import android.view.View;

import com.selmelio.playtianjin.order.ConfirmOrderItem;

import java.util.List;
import java.util.Map;

public class OrderDetailItem extends ConfirmOrderItem{

	public OrderDetailItem(View mView) {
		super(mView);
	}
	
	public void SetValue(List<Map<String, Object>> mListItems, int position){
		Map<String, Object> map = mListItems.get(position);
		super.SetValue(map);
	}
}
