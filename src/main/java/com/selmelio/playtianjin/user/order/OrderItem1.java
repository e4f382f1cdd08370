/*
 * Header row of the order detail list, showing the order id, address, receiver, phone, status,
 * payment type and the amount paid from the account balance. It reads the first map of the list
 * whatever its own position, and asks OrderDetailFragment to show its bottom bar when the status
 * is unpaid.
 */
package com.selmelio.playtianjin.user.order;

import android.view.View;
import android.widget.TextView;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.user.data.UserOrderDetail;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

public class OrderItem1 extends BaseOneView{

	private TextView mTvOrderId, mTvAddress, mTvName, mTvPhone, mTvPayStatus, mTvPayType, mTvBalance;
	private OrderDetailFragment mFragment;
	
	public OrderItem1(View mView, OrderDetailFragment mFragment) {
		super(mView);
		this.mFragment = mFragment;
		findViewById();
	}
	
	protected void findViewById() {
		super.findViewById();
		mTvOrderId = (TextView) mView.findViewById(R.id.tvOrderId);
		mTvAddress = (TextView) mView.findViewById(R.id.tvAddress);
		mTvName = (TextView) mView.findViewById(R.id.tvName);
		mTvPhone = (TextView) mView.findViewById(R.id.tvPhone);
		mTvPayStatus = (TextView) mView.findViewById(R.id.tvStatus);
		mTvPayType = (TextView) mView.findViewById(R.id.tvPayType);
		mTvBalance = (TextView) mView.findViewById(R.id.tvBalance);
	}
	
	public void SetValue(List<Map<String, Object>> mListItems, int position){
		// Always binds row 0, the order map that both LocationUserOrderDetail and
		// WebUserOrderDetail put first.
		Map<String, Object> mMap = mListItems.get(0);
		UserOrderDetail mDetail = new UserOrderDetail();
		mDetail.getData(mMap);
		mTvOrderId.setText(mDetail.getOrderId());
		mTvAddress.setText(mDetail.getDeliveryAddressName());
		mTvName.setText(mDetail.getReceiver());
		mTvPhone.setText(mDetail.getPhone());
		mTvPayStatus.setText("[" + mDetail.getStatusName() + "]");
		if (mDetail.getStatusName().equals("未支付")) {
			mFragment.showButtom();
		}
		// Payment type codes: "1" shows WeChat Pay, "0" shows Alipay and "3" shows blank text. Any
		// other code leaves the text as it was.
		if (mDetail.getPayType().equals("1")) {
			mTvPayType.setText("微信支付");
		}
		else if (mDetail.getPayType().equals("0")) {
			mTvPayType.setText("支付宝支付");
		}
		else if (mDetail.getPayType().equals("3"))
			mTvPayType.setText("");
		
		// The amount may arrive as the text "null". Both it and "0" print 0, while "25" prints
		// 账户支付：25.
		if (mDetail.getAccountPayAmount().equals("0") || mDetail.getAccountPayAmount().equals("null")) {
			mTvBalance.setText("账户支付：0");
		}
		else {
			mTvBalance.setText("账户支付：" + mDetail.getAccountPayAmount());
		}
	}
}
