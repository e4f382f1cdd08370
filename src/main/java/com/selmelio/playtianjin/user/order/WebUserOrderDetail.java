/*
 * Signed request for one order's detail, with the order id appended to the endpoint path.
 * getListItems parses the result into a UserOrderDetail and keeps it for getOrderDetail. It
 * returns a header, the package rows and a footer, in the order OrderDetailAdapter expects.
 */
package com.selmelio.playtianjin.user.order;

import android.content.Context;

import com.selmelio.playtianjin.user.data.UserOrderDetail;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.WebSignData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WebUserOrderDetail extends WebSignData{

	private UserOrderDetail orderDetail;
	
	public WebUserOrderDetail(Context context, String orderId) {
		super(context);
		WebAddress = "http://shop.example/wztj/user/order/select/" + orderId;
	}
	
	public List<Map<String, Object>> getListItems(AllStatus mAllStatus) {
		orderDetail = UserOrderDetail.fromResult(mAllStatus.getResult());
		ArrayList<Map<String, Object>> arrayList = new ArrayList<Map<String, Object>>();
		arrayList.add(orderDetail.getMapData());
		arrayList.addAll(orderDetail.getOrderPackageList());
		arrayList.add(orderDetail.getMapData());
		return arrayList;
	}

	/**
	 * Returns null until getListItems has handled a response.
	 */
	public UserOrderDetail getOrderDetail() {
		return orderDetail;
	}
}
