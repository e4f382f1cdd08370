/*
 * Turns an order handed over locally, instead of one fetched from the server, into the rows the
 * order detail screen shows. Only the first OrderTransmit's map is read. It is parsed into a
 * UserOrderDetail and laid out as a header, then one row per package, then a footer.
 */
package com.selmelio.playtianjin.user.order;

import android.content.Context;

import com.selmelio.playtianjin.user.data.OrderTransmit;
import com.selmelio.playtianjin.user.data.UserOrderDetail;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.WebSignData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据传入的订单生成详情界面的数据
 */
public class LocationUserOrderDetail extends WebSignData{

	private ArrayList<OrderTransmit> mArrayList;
	
	public LocationUserOrderDetail(Context context,  ArrayList<OrderTransmit> mOrderList) {
		super(context);
		mArrayList = mOrderList;
	}


	/**
	 * Rows come only from the list given to the constructor; mAllStatus plays no part.
	 */
	public List<Map<String, Object>> getListItems(AllStatus mAllStatus) {
		return setData();
	}
	
	/**
	 * The order map is added both first and last so that OrderDetailAdapter's header and footer
	 * rows can both read it. For example, two packages give four rows. An empty list throws at
	 * get(0).
	 */
	private List<Map<String, Object>> setData(){
		ArrayList<Map<String, Object>> arrayList = new ArrayList<Map<String, Object>>();
		UserOrderDetail mOrder = new UserOrderDetail();
		mOrder.getData(mArrayList.get(0).map);
		arrayList.add(mOrder.getMapData());
		arrayList.addAll(mOrder.getOrderPackageList());
		arrayList.add(mOrder.getMapData());
		return arrayList;
	}
	
	private List<Map<String, Object>> testData(){
		ArrayList<Map<String, Object>> arrayList = new ArrayList<Map<String, Object>>();
		for (int x = 0; x < 7; x++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("OrderId", "123456");
			map.put("address", "天津市。。。");
			map.put("name", "张三");
			map.put("phone_number", "119");
			map.put("pic", "http://i8.baidu.com/it/u=2973391959,1327393077&fm=96&s=D7D3798DC44A76FC9E944DBA0300A011");
			map.put("Price", "7777");
			arrayList.add(map);
		}
		return arrayList;
	}
}
