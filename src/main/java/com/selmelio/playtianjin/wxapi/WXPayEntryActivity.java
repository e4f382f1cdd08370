/*
 * Hosts one of three order fragments, chosen by the Key_WXPay extra, and receives payment results.
 * orderPay records the order id and amounts, then dispatches on pay type: "0" goes through ALPay
 * with mHandler, "1" through WXPay, and "3" counts as paid at once. Alipay results come back as
 * message 1 on mHandler. WeChat results arrive as an intent that IWXAPI hands to onResp. Both
 * paths end in paySuccess, which shows an exchange dialog for auction orders and an order summary
 * for the rest, or in payFailed.
 */
package com.selmelio.playtianjin.wxapi;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dalnonia.util.Arithmetic;
import com.selmelio.playtianjin.data.DataManage;
import com.selmelio.playtianjin.dialog.OrderSuccessDialog;
import com.selmelio.playtianjin.event.PaySuccessEvent;
import com.selmelio.playtianjin.market.AuctionOrderFragment;
import com.selmelio.playtianjin.order.ConfirmOrderFragment;
import com.selmelio.playtianjin.pay.al.ALPay;
import com.selmelio.playtianjin.pay.al.PayResult;
import com.selmelio.playtianjin.pay.al.SuccessResult;
import com.selmelio.playtianjin.pay.wx.WXPay;
import com.selmelio.playtianjin.user.data.PayData;
import com.selmelio.playtianjin.user.data.UserOrderDetail;
import com.selmelio.playtianjin.user.middle.WarehouseActivity;
import com.selmelio.playtianjin.user.order.OrderDetailFragment;
import com.xy.base.BaseFragmentActivity;
import com.xy.ui.DialogOKCancel;
import com.xy.ui.InfoDialog;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends BaseFragmentActivity implements IWXAPIEventHandler{
	public static final String Key_WXPay="Key_WXPay";
	public static final String AucitonOrder="AucitonOrder";
	public static final String ConfirmOrder="ConfirmOrder";
	public static final String OrderDetail="OrderDetail";
	
	/**
	 * Filled by orderPay and read by the success dialogs; they stay empty when the activity is
	 * recreated.
	 */
	private String orderId="";
	private String outTradeNo="";
	private String accountPay="";
	private String realPay="";
	
	/**
	 * Bound to the main thread; ALPay posts its raw result string here as message 1.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				PayResult payResult=new PayResult((String) msg.obj);
				String resultInfo=payResult.getResult();
				SuccessResult successResult=new SuccessResult(resultInfo);
				String resultStatus=payResult.getResultStatus();
				// 9000: paid, 8000: result still being confirmed
				if (TextUtils.equals(resultStatus, "9000")) {
					paySuccess(successResult.getOut_trade_no());
				} else if (TextUtils.equals(resultStatus, "8000")) {
					payFailed("支付结果确认中");
				} else {
					payFailed("支付失败");
				}
				break;
			}
			case 2:
				Toast.makeText(mActivity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void initFragment() {
		String intentString = getIntent().getStringExtra(Key_WXPay);
		if (intentString == null) {
			// 微信的支付结果（onNewIntent换上的Intent）不带Key_WXPay：重建时沿用已恢复的fragment
			return;
		}
		// An unknown value leaves mBaseFragment as it was.
		if (intentString.equals(ConfirmOrder)) {
			mBaseFragment = new ConfirmOrderFragment();
			mBaseFragment.setArguments(getIntent().getExtras());
		} else if (intentString.equals(OrderDetail)) {
			mBaseFragment = new OrderDetailFragment();
			mBaseFragment.setArguments(getIntent().getExtras());
		}
		else if(intentString.equals(AucitonOrder)){
			mBaseFragment = new AuctionOrderFragment();
			mBaseFragment.setArguments(getIntent().getExtras());;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private IWXAPI api;

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // Passes the intent to IWXAPI, which calls onReq or onResp when it carries WeChat data.
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the intent keeps getIntent() on the payment result, which has no Key_WXPay, so
		// a later initFragment keeps the restored fragment.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: response to a WeChat pay request
		if(resp.getType()==5){
			// Any nonzero errCode, including a cancel, is shown as a failure.
			if (resp.errCode == 0) {
				paySuccess(orderId);
			} else {
				payFailed("支付失败");
			}

		}
	}
	
	private void paySuccess(String orderId) {
		// Only auction orders get the exchange dialog; every other fragment gets the order
		// summary.
		if (!(mBaseFragment instanceof AuctionOrderFragment)) {
			orderSuccess();
			return;
		}
		final DialogOKCancel dialog=new DialogOKCancel(mActivity);
		dialog.setOnOKListener(new DialogOKCancel.OnOKListener() {
			
			@Override
			public void OK() {
				EventBus.getDefault().post(new PaySuccessEvent());
				Intent intent = new Intent();
				intent.setClass(mActivity,
						WarehouseActivity.class);
				mActivity.startActivity(intent);
				mActivity.finish();
				dialog.dismiss();
			}
			
			@Override
			public void Cancel() {
				mActivity.finish();
			}
		});
		dialog.setContent("您已兑换成功！");
		dialog.setOKText("我的仓库");
		dialog.setCancelText("再逛逛");
		dialog.show();
	}
	/**
	 * 商城订单付款成功：显示订单号和金额（orderPay记下的），查看订单去仓库
	 */
	private void orderSuccess() {
		String price="";
		try {
			// Example: accountPay "10.5" and realPay "3.255" add up to 13.755, which is rounded to
			// two places and formatted. Empty amounts throw NumberFormatException, so the price
			// stays "".
			price=DataManage.getTwoPoint(""+Arithmetic.round(Double.valueOf(accountPay)+Double.valueOf(realPay), 2));
		} catch (NumberFormatException e) {
			// 界面重建后没有orderPay记下的金额
		}
		OrderSuccessDialog dialog=new OrderSuccessDialog(mActivity);
		dialog.setOrderId(orderId);
		dialog.setOrderPrice("¥"+price);
		dialog.setAccountPay("¥"+DataManage.getTwoPoint(accountPay));
		dialog.setRealPay("¥"+DataManage.getTwoPoint(realPay));
		dialog.setOnLookOrder(new OrderSuccessDialog.OnLookOrder() {
			@Override
			public void lookOrder() {
				EventBus.getDefault().post(new PaySuccessEvent());
				Intent intent = new Intent();
				intent.setClass(mActivity, WarehouseActivity.class);
				mActivity.startActivity(intent);
				mActivity.finish();
			}
		});
		dialog.setOnCancel(new OrderSuccessDialog.OnCancel() {
			@Override
			public void cancel() {
				mActivity.finish();
			}
		});
		dialog.show();
	}
	private void payFailed(String msg){
		// The cancel handler is empty, so the dialog only shows the message and the activity stays
		// open.
		InfoDialog.ShowExclamationDialog(mActivity, msg, new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface arg0) {
				
			}
		});
	}
	
	public void orderPay(UserOrderDetail data){
		PayData payData=new PayData();
		payData.setName(data.getName());
		payData.setOutTradeNo(data.getOutTradeNo());
		payData.setTotalFee(data.getActualPayment());
		orderId=data.getOrderId();
		outTradeNo=data.getOutTradeNo();
		realPay=data.getActualPayment();
		accountPay = data.getAccountPayAmount();
		// Pay types other than "0", "1" and "3" do nothing.
		if(data.getPayType().equals("0")){
			ALPay(payData);
		}
		else if(data.getPayType().equals("1")){
			WXPay(payData);
		}else if(data.getPayType().equals("3")){
			
			// Type "3" needs no external payment and goes straight to the success dialog.
			paySuccess(orderId);
		}
		
	}
	public void ALPay(PayData payData){
		ALPay mPay=new ALPay(mActivity, mHandler);
		mPay.pay(payData);
	}
	public void WXPay(PayData payData){
		WXPay mPay=new WXPay(mActivity);
		mPay.setBody(payData.getName());
		// WeChat Pay's total_fee is in the smallest currency unit, so the fee is multiplied by 100
		// and rounded: "12.34" gives 1234 and "0.015" gives 2.
		int total=Math.round(Float.valueOf(payData.getTotalFee())*100);
		mPay.setTotal_fee(total+"");
		mPay.setOutTradeNo(payData.getOutTradeNo());
		mPay.pay();
	}}
