/*
 * Order detail screen. It loads one order by the orderId argument and shows it through
 * OrderDetailAdapter, with a bottom bar of pay and delete buttons kept hidden until the header row
 * finds the order unpaid. Data reloads on every resume. Paying hands the loaded UserOrderDetail to
 * the hosting WXPayEntryActivity. Deleting posts a delete request and, on success, closes the
 * screen with result code 51.
 */
package com.selmelio.playtianjin.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.dialog.DeleteDialog;
import com.selmelio.playtianjin.user.data.UserOrderDetail;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebStatus;
import com.selmelio.playtianjin.wxapi.WXPayEntryActivity;
import com.xy.base.BottomListViewFragment;

/**
 * 订单的详情界面
 */
public class OrderDetailFragment extends BottomListViewFragment{

	private Button mBtnDelete, mBtnPay;
	
	@Override
	protected void setTitle() {
		mPageName = "订单详情";
		mBaseTitle.setTitle("订单详情");
		super.setDefaultBack();
	}
	
	@Override
	protected View setBottomView() {
		View mViewBottom = mInflater.inflate(R.layout.bottom_order_detail, null);
		// The bar is hidden from the start; showButtom makes it visible only when OrderItem1
		// reports an unpaid order.
		mLayoutBottom.setVisibility(View.GONE);
		return mViewBottom;
	}
	
	protected void findViewById(){
		super.findViewById();
		mBtnDelete = (Button) mLayoutBottom.findViewById(R.id.btnDelete);
		mBtnPay = (Button) mLayoutBottom.findViewById(R.id.btnSubmit);
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	protected void setListener(){
		super.setListener();
		mBtnPay.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// mBaseWebData is the WebUserOrderDetail built in initWebData, and its detail
				// stays null until a load has finished. The cast also requires the host activity
				// to be a WXPayEntryActivity.
				UserOrderDetail mUserOrderDetail = ((WebUserOrderDetail) mBaseWebData).getOrderDetail();
				((WXPayEntryActivity)mActivity).orderPay(mUserOrderDetail);
			}
		});
		mBtnDelete.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(final View view) {
				DeleteDialog mDeleteDialog = new DeleteDialog(mView.getContext());
				mDeleteDialog.setTitle("您确定要删除该订单吗？");
				mDeleteDialog.show();
				mDeleteDialog.setOnSubmitListener(new DeleteDialog.onSubmitListener() {
					
					public void submit() {
						// Reads the id from the same argument key that initWebData uses.
						String orderid = getArguments().getString("orderId");
						webOrderDelete(orderid, view);
					}
				});
			}

		});
		
	}
	
	protected void setAdapter() {
		mAdapter = new OrderDetailAdapter(mActivity, this);
	}

	protected void initWebData() {
		String orderid = getArguments().getString("orderId");
		mBaseWebData = new WebUserOrderDetail(mActivity, orderid);
	}
	
	public void onResume() {
		super.onResume();
		// Refetches the order whenever the screen comes back to the front, so the status and the
		// bottom bar reflect the latest data.
		refreshStart();
	}
	
	private void webOrderDelete(final String orderid, final View view){
		super.showWaitDialog(mActivity, "正在删除订单");
		WebUserOrderDelete mWebData = new WebUserOrderDelete(mActivity);
		mWebData.setOrderId(orderid);
		WebStatus mWebStatus = new WebStatus(mActivity);
		// reLogin repeats the same delete, with the same id and view, after the user signs in
		// again.
		mWebStatus.setWebStatueListener(new BaseWebStatus(this, view){
			public void codeSuccess(AllStatus mAllStatus) {
				super.codeSuccess(mAllStatus);
				// Result code 51 tells the calling activity that the order was deleted before this
				// screen closes.
				mActivity.setResult(51);
				mActivity.finish();
			}
			public void reLogin() {
				webOrderDelete(orderid, view);
			}
		});
		mWebStatus.getData(HttpUtil.METHOD_POST, mWebData);
	}
	
	public void showButtom(){
		// 表头在列表布局当中调用；布局完了再显示，底栏才会量出高度
		mLayoutBottom.post(new Runnable() {
			public void run() {
				mLayoutBottom.setVisibility(View.VISIBLE);
			}
		});
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
