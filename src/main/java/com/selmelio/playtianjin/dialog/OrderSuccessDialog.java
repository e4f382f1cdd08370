/*
 * Dialog shown after an order is paid, showing the order id, price, account-paid and real-paid
 * amounts set through its String setters. The constructor inflates dialog_order_pay_success, binds
 * four text views and two buttons, and then wires the clicks. Each button closes the dialog before
 * calling its optional callback. One button goes on to OnLookOrder and the other reports the close
 * through OnCancel.
 */
package com.selmelio.playtianjin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selmelio.playtianjin.R;

public class OrderSuccessDialog extends Dialog {
	
	private Button mBtnOrder, mBtnClose;
	private TextView mTvOrderId, mTvOrderPrice, mTvAccountPay, mTvRealPay;
	private OnLookOrder OnLookOrder;
	private OnCancel OnCancel;
	
	public OrderSuccessDialog(Context context) {
		super(context, R.style.InfoDialogTheme);
		// The back key and touches outside the dialog do not close it, so from the user's side
		// only the two buttons do.
		super.setCancelable(false);
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_order_pay_success, null);
		super.setContentView(view);
		findViewById();
		setListener();
	}
	
	private void findViewById(){
		mTvOrderId = (TextView) super.findViewById(R.id.tvOrderId);
		mTvOrderPrice = (TextView) super.findViewById(R.id.tvOrderPrice);
		mTvAccountPay = (TextView) super.findViewById(R.id.tvAccountPay);
		mTvRealPay = (TextView) super.findViewById(R.id.tvRealPay);
		mBtnOrder = (Button) super.findViewById(R.id.btnOrder);
		mBtnClose = (Button) super.findViewById(R.id.btnClose);
	}
	
	private void setListener(){
		mBtnOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// cancel runs before the callback, so lookOrder is called after the dialog has
				// already started closing.
				cancel();
				if (OnLookOrder != null) OnLookOrder.lookOrder();
			}
		});
		mBtnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A null OnCancel is allowed; the dialog still closes.
				cancel();
				if (OnCancel != null) OnCancel.cancel();
			}
		});
	}
	
	public void setOnLookOrder(OnLookOrder onLookOrder){
		this.OnLookOrder = onLookOrder;
	}
	
	public void setOnCancel(OnCancel onCancel){
		this.OnCancel = onCancel;
	}
	
	public void setOrderId(String orderId){
		mTvOrderId.setText(orderId);
	}
	
	public void setOrderPrice(String price){
		mTvOrderPrice.setText(price);
	}
	
	public void setAccountPay(String accountPay){
		mTvAccountPay.setText(accountPay);
	}
	
	public void setRealPay(String realPay){
		mTvRealPay.setText(realPay);
	}
	
	public interface OnLookOrder{
		void lookOrder();
	}
	
	public interface OnCancel{
		void cancel();
	}
	
}
