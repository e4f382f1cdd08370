/*
 * Shows the auction order confirmation page. Count and base price from the "IntentMap" argument
 * give the total, and the withdrawable profit balance is fetched and deducted from it. The pay
 * button posts an auction purchase, and the result goes to the host WXPayEntryActivity for
 * payment. The balance result is kept in fields that the adapter's payment row reads through
 * setPayRow, so it appears whether the response comes before or after that row is drawn. A stored
 * pay type of "3" marks an order fully covered by the balance.
 */
package com.selmelio.playtianjin.market;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalnonia.util.Arithmetic;
import com.pelbenia.http.HttpRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.DataManage;
import com.selmelio.playtianjin.data.ReadUserData;
import com.selmelio.playtianjin.data.SaveUserData;
import com.selmelio.playtianjin.order.PayItem;
import com.selmelio.playtianjin.profit.WebProfit;
import com.selmelio.playtianjin.user.data.IntentMap;
import com.selmelio.playtianjin.user.data.UserOrderDetail;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebStatus;
import com.selmelio.playtianjin.wxapi.WXPayEntryActivity;
import com.xy.base.BottomListViewFragment;
import com.xy.ui.InfoDialog;

import java.util.Map;

/**
 * 确认订单
 * @功能描述
 * 拍卖确认订单
 *
 */
public class AuctionOrderFragment extends BottomListViewFragment {
	private Map mMap;
	private TextView mTvPrice;
	private Button mBtnPay;
	private Float mTotalPrice;
	/**
	 * Amount taken from the profit balance, rounded to two places. It is sent as accountPayment
	 * and recorded as the account pay amount.
	 */
	private double mBalance;
	/**
	 * Amount left to pay after the deduction, rounded to two places and never below zero.
	 */
	private double mRealPrice;
	private UserOrderDetail mOrderDetail;
	private boolean isFree;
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
		View mViewBottom = mInflater.inflate(R.layout.bottom_confrim_order,
				null);
		return mViewBottom;
	}

	@Override
	protected void findViewById() {
		super.findViewById();
		mTvPrice = (TextView) mLayoutBottom.findViewById(R.id.tvPrice);
		mBtnPay = (Button) mLayoutBottom.findViewById(R.id.btnSubmit);
	}
	
	private void inidData() {
		// Requires an "IntentMap" argument whose map has "count" and "basePrice". A count that is
		// not an integer throws NumberFormatException. For example, count 3 at 12.5 gives a total
		// of 37.5.
		mMap = ((IntentMap) getArguments().get("IntentMap")).map;
		int count = Integer.valueOf(mMap.get("count").toString());
		Float price = Float.valueOf(mMap.get("basePrice").toString());
		mTotalPrice=count*price;
		mTvPrice.setText(DataManage.getTwoPoint(""+mTotalPrice));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mListView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
		inidData();
	}

	@Override
	protected void setListener() {
		super.setListener();
		// A "3" left from an earlier order is cleared, so the user must pick a payment method
		// unless this order's balance covers the total.
		if (ReadUserData.PayType(mActivity).equals("3")) {
			SaveUserData.PayType(mActivity, "");
		}
		mBtnPay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isPay()) {
					webAuctionBuy();
				}
			}
		});
	}


	private boolean isPay() {
		// Any non-empty pay type passes, including the "3" that setPrice stores for a fully
		// covered order.
		boolean isBuy = true;
		if (ReadUserData.PayType(mActivity).equals(
				"")) {
			InfoDialog.ShowErrorDialog(mActivity, "请选择支付方式");
			isBuy = false;
		}
		return isBuy;
	}

	@Override
	protected void setAdapter() {
		mAdapter = new AuctionOrderAdapter(mActivity,this);
	}

	@Override
	protected void initWebData() {
		// Besides building the confirm-order request from mMap, this also starts the balance
		// request.
		isLocationData = true;
		mBaseWebData = new WebConfirmOrder(mActivity,mMap);
		WebProfit();
	}

	
	
	private void WebProfit(){
		final WebProfit webData = new WebProfit(mActivity);
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.setWebStatueListener(new BaseWebStatus(this, null) {

			@Override
			public void codeSuccess(AllStatus allStatus) {
				// Reads "balanceValueCanWithdraw" from the first returned item. A missing key
				// makes toString throw.
				String value=((Map) webData.setJsonObject(allStatus).get(0)).get("balanceValueCanWithdraw").toString();
				setPrice(value);
				swipeRefreshLayout.setRefreshing(false);
				mListView.onRefreshComplete();
			}

			@Override
			public void codeFailed(AllStatus allStatus) {
				super.codeFailed(allStatus);
				refreshFinish();
			}

			@Override
			public void connectFailed(HttpRequest request, Exception e) {
				super.connectFailed(request, e);
				refreshFinish();
			}

			@Override
			public void reLogin() {
				// After logging in again, the balance request is simply sent again.
				WebProfit();
			}
		});
		webStatus.getData(HttpUtil.METHOD_GET, webData);
	}
	

	private void setPrice(String value) {
		// Example with a total of 37.5 and a balance of 50: price is -12.5, so it is clamped to 0,
		// profit becomes 37.5, and the pay type becomes "3". With a balance of 10, price is 27.5
		// and mBalance is 10.0.
		double totalPrice = Double.valueOf(mTotalPrice);
		double profit=Double.valueOf(value);
		double price=Arithmetic.sub(totalPrice,profit);
		mBalance=Arithmetic.round(profit,2);
		if (price<=0) {
			//收益账户抵扣完毕，支付0元
			price=0;
			profit=totalPrice;
			isFree=true;
			SaveUserData.PayType(mActivity, "3");
			mPayDes="，已可支付该产品";
		}else {
			mPayDes="，余额不足，请选择方式支付";
		}
		// The payment row shows the whole balance, rounded before clamping (50.0 in the example).
		// mBalance is then re-rounded below to the amount actually used (37.5).
		mPayPrice=""+mBalance;
		// 支付行画出时按PayType隐藏支付方式、填上余额（余额可能在支付行画出之前到达）
		mAdapter.notifyDataSetChanged();
		mBalance=Arithmetic.round(profit,2);
		mRealPrice=Arithmetic.round(price,2);
		mTvPrice.setText(""+Arithmetic.round(price, 2));
	}

	/**
	 * 支付行显示余额和说明（余额到达之后）
	 */
	public void setPayRow(PayItem payItem) {
		// mPayDes stays null until setPrice runs, so a row drawn earlier is left unchanged.
		if (mPayDes != null) {
			payItem.setPrice(mPayPrice, mPayDes);
		}
	}

	private void webAuctionBuy() {
		super.showWaitDialog(mActivity, "正在提交订单。。。");
		final WebAuctionBuy webData = new WebAuctionBuy(mActivity);
		// The purchase sends the auction id, the balance deduction, and the "count" value as
		// bidAmount.
		webData.setAuctionId(mMap.get("auctionId").toString());
		webData.setAccountPayment(""+mBalance);
		webData.setBidAmount(mMap.get("count").toString());
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.setWebStatueListener(new BaseWebStatus(this, mBtnPay) {

			@Override
			public void codeSuccess(AllStatus allStatus) {
				super.codeSuccess(allStatus);
				// The order detail takes outTradeNo from the first returned item and copies the
				// amounts computed in setPrice. The cast requires the host activity to be a
				// WXPayEntryActivity.
				Map map = (Map) webData.getListItems(allStatus).get(0);
					mOrderDetail = new UserOrderDetail();
					mOrderDetail.setName(mMap.get("skuProductName").toString());
					mOrderDetail.setOutTradeNo(map.get("outTradeNo")
							.toString());
					mOrderDetail.setActualPayment(""+mRealPrice);
					mOrderDetail.setAccountPayAmount(""+mBalance);
					mOrderDetail.setOrderId(mMap.get("auctionId").toString());
					mOrderDetail.setPayType(ReadUserData.PayType(mActivity));
					((WXPayEntryActivity) mActivity).orderPay(mOrderDetail);
				
			}

			@Override
			public void reLogin() {
				webAuctionBuy();
			}
		});
		webStatus.getData(HttpUtil.METHOD_POST, webData);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A refresh starts every time the page resumes, not only the first time.
		super.refreshStart();
	}
	
}
