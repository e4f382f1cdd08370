/*
 * Posts a new order built from an OrderUpdateList. The per-package lists are each joined into one
 * value and sent with the amounts the fragment computed and the saved pay type. The constructor
 * picks one of two order endpoints from the update type. setOrderList, setRealPrice and
 * setAccountPayAmount must be called before parameters are built, and getOrderDetail is only
 * filled after getListItems runs.
 */
package com.selmelio.playtianjin.order;

import android.content.Context;
import android.util.Log;

import com.selmelio.playtianjin.Constants;
import com.selmelio.playtianjin.data.ReadUserData;
import com.selmelio.playtianjin.user.data.OrderUpdateList;
import com.selmelio.playtianjin.user.data.UserOrderDetail;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.WebSignData;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class WebOrderAdd extends WebSignData {
	private OrderUpdateList orderList;
	private UserOrderDetail orderDetail;
	private String realPrice;
	private String accountPayAmount;

	public WebOrderAdd(Context context,int updateType) {
		super(context);
		// 2 selects the plain add endpoint; any other value selects the direct-add endpoint.
		if(updateType==2){
			WebAddress = "http://api.shop.example/shop/user/order/add";
		}else{
			WebAddress = "http://api.shop.example/shop/user/order/directadd";
		}
	}

	
	@Override
	public void setParams(Map<String, String> params) {
		// The incoming params are ignored; every posted field is built here.
		Map<String, String> map = new IdentityHashMap<String, String>();
		
		// each list is sent as one "&"-joined value
		StringBuilder sBuffer = new StringBuilder();
		// Example: ids "12" and "15" append to "12&15&", and deleteCharAt drops the last "&",
		// giving "12&15". Each list needs at least one entry.
		for (String str : orderList.getPackageIdList()) {
			sBuffer.append(str + "&");
		}
		sBuffer.deleteCharAt(sBuffer.length() - 1);
		map.put("packageId", sBuffer.toString());
		// The buffer is cleared after each list so values don't run into the next key.
		sBuffer.delete(0, sBuffer.length());
		
		for (String str : orderList.getAmountList()) {
			sBuffer.append(str + "&");
		}
		sBuffer.deleteCharAt(sBuffer.length() - 1);
		map.put("amount", sBuffer.toString());
		sBuffer.delete(0, sBuffer.length());
		
		for (String str : orderList.getPackagePriceList()) {
			sBuffer.append(str + "&");
		}
		sBuffer.deleteCharAt(sBuffer.length() - 1);
		map.put("packagePrice", sBuffer.toString());
		sBuffer.delete(0, sBuffer.length());
		
		for (String str : orderList.getDiscountedPriceList()) {
			sBuffer.append(str + "&");
		}
		sBuffer.deleteCharAt(sBuffer.length() - 1);
		map.put("discountedPrice", sBuffer.toString());
		// dealPrice is sent as the same joined discounted prices.
		map.put("dealPrice", sBuffer.toString());

		sBuffer.delete(0, sBuffer.length());
		// actualPayment comes from setRealPrice, which is the cash part after the balance, not the
		// total stored in the OrderUpdateList.
		map.put("actualPayment", realPrice);
		map.put("accountPayAmount", accountPayAmount);
		map.put("logisticsType", "0");
		map.put("useIntegral", "0");
		map.put("deliveryAddressId", orderList.getDeliveryAddressId());
		// The pay type is read from saved data when parameters are built, not taken from
		// orderList.
		map.put("payType", ReadUserData.PayType(mContext));

		if (Constants.isDebug) {
			// The parameter map is logged only when Constants.isDebug is set.
			Log.i("参数", map.toString());
		}
		
		super.setParams(map);
	}
	
	/**
	 * 服务器建立的订单：同时填好orderDetail（付款名称取第一个套餐名）
	 */
	@Override
	public List<Map<String, Object>> getListItems(AllStatus status) {
		orderDetail = UserOrderDetail.fromResult(status.getResult());
		return setJsonObject(status);
	}
	public void setOrderList(OrderUpdateList orderList) {
		this.orderList = orderList;
	}

	public UserOrderDetail getOrderDetail() {
		return orderDetail;
	}

	public void setRealPrice(String realPrice) {
		this.realPrice = realPrice;
	}

	public void setAccountPayAmount(String accountPayAmount) {
		this.accountPayAmount = accountPayAmount;
	}
}
