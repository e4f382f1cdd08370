/*
 * Confirms an order: it lists the order rows passed in the arguments, fetches the user's usable
 * balance, and posts the order when the pay button is tapped. initWebData puts the rows into
 * LocationConfirmOrder and starts the balance request. setPrice then splits "TotalPrice" into a
 * balance part and a cash part, and can save FreePay as the pay type. The pay button checks the
 * address and the saved pay type, then either posts through webOrderAdd or, once an order exists,
 * hands the stored order detail to the hosting WXPayEntryActivity. The saved pay type is shared
 * with PayItem and WebOrderAdd through ReadUserData and SaveUserData.
 */
package com.selmelio.playtianjin.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalnonia.util.Arithmetic;
import com.pelbenia.http.HttpRequest;
import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.ReadUserData;
import com.selmelio.playtianjin.data.SaveUserData;
import com.selmelio.playtianjin.data.UserData;
import com.selmelio.playtianjin.user.data.OrderData;
import com.selmelio.playtianjin.user.data.OrderTransmit;
import com.selmelio.playtianjin.user.data.OrderUpdateList;
import com.selmelio.playtianjin.user.data.ProfitInfo;
import com.selmelio.playtianjin.user.data.UserOrderDetail;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebStatueListener;
import com.selmelio.playtianjin.web.WebStatus;
import com.selmelio.playtianjin.wxapi.WXPayEntryActivity;
import com.xy.base.BottomListViewFragment;
import com.xy.ui.InfoDialog;

import java.util.ArrayList;

public class ConfirmOrderFragment extends BottomListViewFragment {

	private Button mBtnPay;
	private TextView mTvPrice;

	private OrderUpdateList orderList;
	private ArrayList<OrderTransmit> mOrderList;

	/**
	 * Read from the "ConfirmOrder" argument and passed to WebOrderAdd, where 2 selects one order
	 * endpoint and any other value selects the other.
	 */
	private int mPayType;
	/**
	 * Cash part and balance part, each rounded to two places in setPrice and sent as strings by
	 * webOrderAdd. Both stay 0 if the balance response never arrives.
	 */
	private double mRealPrice;
	private UserOrderDetail mOrderDetail;
	private double mBalance;
	/**
	 * Set when the balance covers the total. After the order is created, the address and pay rows
	 * are then left enabled and no activity result is set.
	 */
	private boolean isFree;
	/**
	 * Once true, further taps reuse mOrderDetail instead of posting a second order.
	 */
	private boolean isSuccess=false;
	/** 支付行的余额和说明，余额到达后才有 */
	private String mPayPrice, mPayDes;

	@Override
	protected void setTitle() {
		mPageName = "确认订单";
		mBaseTitle.setTitle("确认订单");
		super.setDefaultBack();
	}
	@Override
	protected View setBottomView() {
		View mViewBottom=mInflater.inflate(R.layout.bottom_confrim_order, null);
		return mViewBottom;
	}
	
	@Override
	protected void findViewById() {
		super.findViewById();
		mTvPrice=(TextView) mLayoutBottom.findViewById(R.id.tvPrice);
		mBtnPay=(Button) mLayoutBottom.findViewById(R.id.btnSubmit);

		mTvPrice.setText(getArguments().getString("TotalPrice"));
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mPayType=getArguments().getInt("ConfirmOrder");
	}
	@Override
	protected void setListener() {
		super.setListener();
		// A FreePay saved earlier is cleared, so isPay rejects taps until setPrice or PayItem
		// saves a type again.
		if (ReadUserData.PayType(mActivity).equals(PayType.FreePay)) {
			SaveUserData.PayType(mActivity, "");
		}
			mBtnPay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (isPay()) {
						if (isSuccess) {
							((WXPayEntryActivity) mActivity).orderPay(mOrderDetail);
						}else {
							webOrderAdd();
						}
					}
				}
			});
	}
	
	/**
	 * Shows an error dialog and returns false when there is no delivery address or the saved pay
	 * type is empty. The address check runs first.
	 */
	private boolean isPay(){
		if (!UserData.isAddress(mActivity)) {
			InfoDialog.ShowErrorDialog(mActivity, "请填写收货地址");
			return false;
		}
		if (ReadUserData.PayType(mActivity).equals("")) {
			InfoDialog.ShowErrorDialog(mActivity, "请选择支付方式");
			return false;
		}
		return true;
	}

	@Override
	protected void setAdapter() {
		mAdapter=new ConfirmOrderAdapter(mActivity);
		((ConfirmOrderAdapter)mAdapter).setFragment(this);
	}

	@Override
	protected void initWebData() {
		isLocationData=true;

		mOrderList=getArguments().getParcelableArrayList("OrderKey");
		// LocationConfirmOrder returns these passed rows whatever the response holds, so the list
		// shows them as given.
		mBaseWebData=new LocationConfirmOrder(mActivity, mOrderList);
		
		// The balance request runs alongside the list; setPrice runs when it answers.
		WebBalanceSelect();
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshStart();
	}
	/**
	 * Flattens each order row into the parallel lists of OrderUpdateList, so index i of every list
	 * describes the same row. The address id and pay type are read at call time, which is submit
	 * time.
	 */
	private void setData(ArrayList<OrderTransmit> arayList){
		orderList=new OrderUpdateList();
		OrderData orderData;
		for (OrderTransmit orderTransmit : arayList) {
			orderData=new OrderData();
			orderData.getData(orderTransmit.map);
			orderList.getPackageIdList().add(orderData.getPackageId());
			orderList.getAmountList().add(orderData.getAmount());
			orderList.getPackageCostList().add(orderData.getPackageCost());
			orderList.getDiscountedCostList().add(orderData.getDiscountedCost());
			orderList.getPackagePriceList().add(orderData.getPackagePrice());
			orderList.getDiscountedPriceList().add(orderData.getDiscountedPrice());
		}
		orderList.setActualPayment(getArguments().getString("TotalPrice"));
		orderList.setDeliveryAddressId(ReadUserData.DeliveryAddressId(mActivity));
		orderList.setPayType(ReadUserData.PayType(mActivity));
	}

	private void WebBalanceSelect() {
		final WebBalanceSelect webData = new WebBalanceSelect(mActivity);
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.setWebStatueListener(new WebStatueListener() {
			@Override
			public void reLogin() {
				WebBalanceSelect();
			}
			public void codeSuccess(AllStatus status) {
				webData.setJsonObject(status);
				ProfitInfo info = webData.getProfitInfo();
				setPrice(info.getConfirmedMoney());
				
			}
			// Both failure callbacks do nothing, so the price label keeps the argument total and
			// the amounts to send stay 0.
			public void codeFailed(AllStatus status) {
			}
			public void connectFailed(HttpRequest request, Exception exception) {
			}
		});
		webStatus.getData(HttpUtil.METHOD_GET, webData);
	}
	/**
	 * Example: total "100" and balance "150" give confirmedPrice -50. That is clamped to 0,
	 * balance is capped to 100, FreePay is saved, and the label shows 0.0. A balance of "30"
	 * instead leaves 70 to pay with the "insufficient" description.
	 */
	private void setPrice(String string){
		double price = Double.valueOf(getArguments().getString("TotalPrice"));
		double balance = Double.valueOf(string);
		// The pay row shows the whole balance, even when only part of it is used.
		mPayPrice = "" + Arithmetic.round(balance, 2);
		double confirmedPrice=Arithmetic.sub(price, balance);
		// balance covers the whole order: nothing left to pay
		if (confirmedPrice<=0) {
			confirmedPrice=0;
			// The cap keeps accountPayAmount from exceeding the order total.
			balance=price;
			isFree=true;
			SaveUserData.PayType(mActivity, PayType.FreePay);
			mPayDes = "，已可支付该产品";
		} else {
			mPayDes = "，余额不足，请选择方式支付";
		}
		// 支付行画出时按FreePay隐藏支付方式、填上余额（余额可能在支付行画出之前到达）
		mAdapter.notifyDataSetChanged();
		mBalance=Arithmetic.round(balance, 2);
		mRealPrice=Arithmetic.round(confirmedPrice, 2);
		// The label shows confirmedPrice itself, not the rounded mRealPrice.
		mTvPrice.setText(confirmedPrice+"");
	}
	
	/**
	 * 支付行显示余额和说明（余额到达之后）
	 */
	public void setPayRow(PayItem payItem) {
		// Before the balance arrives mPayDes is null, so the row keeps its layout text; the
		// notifyDataSetChanged in setPrice redraws it later.
		if (mPayDes != null) {
			payItem.setPrice(mPayPrice, mPayDes);
		}
	}

	private void webOrderAdd(){
		super.showWaitDialog(mActivity,"正在提交订单。。。");
		final WebOrderAdd webData = new WebOrderAdd(mActivity,mPayType);
		// The request data is rebuilt from mOrderList on every submit, so it picks up the current
		// address and pay type.
		setData(mOrderList);
		webData.setOrderList(orderList);
		webData.setRealPrice(mRealPrice+"");
		webData.setAccountPayAmount( ""+mBalance);
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.setWebStatueListener(new BaseWebStatus(ConfirmOrderFragment.this,mBtnPay) {
			@Override
			public void reLogin() {
				webOrderAdd();
			}
			@Override
			public void codeSuccess(AllStatus status) {
				super.codeSuccess(status);
				// Set before the payment handoff, so if payment is abandoned the next tap pays the
				// same order.
				isSuccess=true;
				// getListItems also fills the order detail, so it must run before getOrderDetail.
				webData.getListItems(status);
				mOrderDetail = webData.getOrderDetail();
				((WXPayEntryActivity) mActivity).orderPay(mOrderDetail);
				// For orders that still need cash, the address row (item 0) and pay row (item 1)
				// are disabled so the submitted choices stay fixed. Any failure in those casts is
				// ignored.
				if (!isFree) {
					try {
						((AddressItem) mAdapter.getItem(0)).setDisable();
						((PayItem) mAdapter.getItem(1)).setDisable();
					} catch (Exception e) {
					}
					mActivity.setResult(41);
				}
			}
		});
		webStatus.getData(HttpUtil.METHOD_POST, webData);
	}

	
}
