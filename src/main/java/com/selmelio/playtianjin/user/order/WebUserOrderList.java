/*
 * Builds the request for one page of the user's orders. The address is the list path followed by
 * an offset and a limit, and getListItems turns the JSON array in the result into one map per
 * order.
 */
package com.selmelio.playtianjin.user.order;

import android.content.Context;

import com.selmelio.playtianjin.user.data.UserOrderDetail;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.WebConstants;
import com.selmelio.playtianjin.web.WebSignData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 用户的订单列表（分页）
 */
public class WebUserOrderList extends WebSignData {

	public WebUserOrderList(Context context) {
		super(context);
		// Uses the inherited offset and limit for the first address; setWebAddress replaces the
		// whole address.
		WebAddress = WebConstants.WebUserOrderList + offset + "/" + limit;
	}

	public void setWebAddress(String index, String limit) {
		// index goes in the offset slot, e.g. index "20" and limit "10" give the list path
		// followed by 20/10.
		WebAddress = WebConstants.WebUserOrderList + index + "/" + limit;
	}

	/**
	 * 每个订单经UserOrderDetail.setData解析成一个Map（含包裹列表和产品总数），解析失败时返回null
	 */
	@Override
	public List<Map<String, Object>> getListItems(AllStatus allStatus) {
		try {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			// If the result is not a JSON array, or any order in it is not an object,
			// JSONException is thrown and the whole page becomes null rather than a partial list.
			JSONArray jsonArray = new JSONArray(allStatus.getResult());
			for (int i = 0; i < jsonArray.length(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				new UserOrderDetail().setData(jsonArray.getJSONObject(i), map);
				list.add(map);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
