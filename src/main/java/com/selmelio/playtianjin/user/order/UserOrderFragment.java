/*
 * Paged list of the user's shop orders. initWebData sets the paging window on a WebUserOrderList
 * request, a row click opens a detail screen through WXPayEntryActivity, and a delete removes the
 * order on the server and then reloads the list. The isFresh flag limits reloads on resume to the
 * first showing and to returns from a detail screen.
 */
package com.selmelio.playtianjin.user.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.user.data.OrderTransmit;
import com.selmelio.playtianjin.user.data.UserOrderDetail;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebStatus;
import com.selmelio.playtianjin.wxapi.WXPayEntryActivity;
import com.xy.base.BaseListViewFragment;

import java.util.ArrayList;
import java.util.Map;

/**
 * 用户的普通订单
 */
public class UserOrderFragment extends BaseListViewFragment{

	/**
	 * This is set at first and when a detail screen opens, so the next resume loads the list once.
	 */
	boolean isFresh = true;
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}
	
	@Override
	protected void setTitle() {
		mPageName = "商城订单";
		mBaseTitle.setTitle("商城订单");
		super.setDefaultBack();
	}
	
	protected View setBgNoData() {
		View mViewNull = mInflater.inflate(R.layout.null_user_order, null);
		return mViewNull;
	}
	
	protected void setAdapter() {
		mAdapter = new UserOrderAdapter(mActivity, this);
	}
	
	protected void initWebData() {
		// The paging window is given as offset, then size. With mLimit 10 and mCurrentPage 2, the
		// request asks for 10 orders starting at 20.
		mBaseWebData = new WebUserOrderList(mActivity);
		((WebUserOrderList)mBaseWebData).setWebAddress("" + mLimit * mCurrentPage, "" + mLimit);
	}
	/**
	 * 查看用户的订单列表的详情
	 * @param orderId
	 */
	public void onItemClick(String orderId) {
		Intent mIntent = setIntent(mActivity, orderId);
		/*
		 * 从详情界面返回后刷新列表
		 */
		isFresh = true;
		// Request code 5; the reload after returning comes from isFresh in onResume.
		startActivityForResult(mIntent, 5);
	}
	
	/**
	 * Static, so that any screen can build the intent. The order id travels under the key orderId,
	 * the same key OrderDetailFragment reads from its arguments.
	 */
	public static Intent setIntent(Context context, String orderId){
		Intent mIntent = new Intent();
		mIntent.setClass(context, WXPayEntryActivity.class);
		mIntent.putExtra("Key_WXPay", "OrderDetail");
		mIntent.putExtra("orderId", orderId);
		return mIntent;
	}
	
	@SuppressWarnings("unused")
	private ArrayList<? extends Parcelable> setOrder(Map<String, Object> mDetail) {
		ArrayList<OrderTransmit> arrayList = new ArrayList<OrderTransmit>();
		OrderTransmit orderTransmit = new OrderTransmit();
		orderTransmit.map = mDetail;
		arrayList.add(orderTransmit);
		return arrayList;
	}
	
	/**
	 * The map is the order map tagged on the row; only its order id goes into the request.
	 */
	public void deleteItem(Map<String, Object> map, View view){
		UserOrderDetail mUserOrderDetail = new UserOrderDetail();
		mUserOrderDetail.getData(map);
		webOrderDelete(mUserOrderDetail.getOrderId(), view);
	}
	
	private void webOrderDelete(final String orderid, final View view){
		super.showWaitDialog(mActivity, "正在删除订单");
		WebUserOrderDelete mWebData = new WebUserOrderDelete(mActivity);
		mWebData.setOrderId(orderid);
		WebStatus mWebStatus = new WebStatus(mActivity);
		mWebStatus.setWebStatueListener(new BaseWebStatus(this, view){
			public void codeSuccess(AllStatus mAllStatus) {
				super.codeSuccess(mAllStatus);
				// Reloads the list after a successful delete so the removed order disappears.
				refreshStart();
			}
			// Repeats the same delete once the user has signed in again.
			public void reLogin() {
				webOrderDelete(orderid, view);
			}
		});
		mWebStatus.getData(HttpUtil.METHOD_POST, mWebData);
	}
	
	public void onResume() {
		super.onResume();
		if (isFresh) {
			super.refreshStart();
		}
		// Cleared after each resume, so coming back from other screens keeps the current list
		// without a reload.
		isFresh = false;
	}
	
	
}
