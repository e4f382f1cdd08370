/*
 * Wraps an order map given at construction as a request whose getListItems ignores the response.
 */
package com.selmelio.playtianjin.market;

import android.content.Context;

import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.WebSignData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WebConfirmOrder extends WebSignData {
	private Map<String, Object> mMap;

	public WebConfirmOrder(Context context, Map mMap) {
		super(context);
		this.mMap = mMap;
	}

	@Override
	public List<Map<String, Object>> getListItems(AllStatus allStatus) {
		// Returns a one-element list holding the map passed to the constructor, so callers read
		// the same data whatever the server returns.
		return orderData();
	}

	private List<Map<String, Object>> orderData() {
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		list.add(mMap);
		return list;
	}

}
