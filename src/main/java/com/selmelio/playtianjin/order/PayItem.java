/*
 * Two check boxes act as a radio pair for the two pay methods, and each check saves its code
 * through SaveUserData. ConfirmOrderFragment.isPay and WebOrderAdd later read that saved code.
 * SetValue chooses the initial check from the row's "payType" or the saved code, hides the choice
 * when FreePay is saved, and totals item counts. ConfirmOrderFragment fills the balance text
 * through setPrice and calls setDisable after an order is created.
 */
package com.selmelio.playtianjin.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.ReadUserData;
import com.selmelio.playtianjin.data.SaveUserData;
import com.xy.base.BaseFragment;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

public class PayItem extends BaseOneView {

	
	private CheckBox mCkbWX;
	private CheckBox mCkbAL;
	
	private LinearLayout mLayoutPay;
	private TextView mTvCount;
	private TextView mTvPrice;
	private TextView mTvDescription;
	private View mVWX;
	private View mVAL;
	private BaseFragment mFragment;
	public PayItem(View view,BaseFragment fragment) {
		super(view);
		mFragment=fragment;
		
		findViewById();
		setListener();
	}

	@Override
	protected void findViewById() {
		super.findViewById();
		mCkbAL=(CheckBox) mView.findViewById(R.id.btnALPay);
		mCkbWX=(CheckBox) mView.findViewById(R.id.btnWXPay);
		mTvCount=(TextView) mView.findViewById(R.id.tvTotalCount);
		mLayoutPay=(LinearLayout) mView.findViewById(R.id.layoutPay);
		mTvPrice=(TextView) mView.findViewById(R.id.tvPrice);
		mTvDescription=(TextView) mView.findViewById(R.id.tvDescription);
		mVWX=mView.findViewById(R.id.layoutWX);
		mVAL=mView.findViewById(R.id.layoutAL);
	}
	
	private void setListener(){
		// Tapping either surrounding layout only checks its box; the other box is unchecked by the
		// listener below.
		mVWX.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mCkbWX.setChecked(true);
			}
		});
		mVAL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mCkbAL.setChecked(true);
			}
		});
		mCkbAL.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only a check saves a code, so the uncheck callback fired on the partner box
				// changes nothing saved.
				if (isChecked) {
					SaveUserData.PayType(mView.getContext(), PayType.ALPay);
					mCkbWX.setChecked(false);
				}
			}
		});
		mCkbWX.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					SaveUserData.PayType(mView.getContext(),PayType.WXPay);
					mCkbAL.setChecked(false);
				}
			}
		});
	}
	
	@Override
	public void SetValue(List<Map<String, Object>> mListItems, int position) {
		// Reads the entry one behind the row position; for the pay row at position 1 that is the
		// first order row.
		Map<String, Object> map=mListItems.get(position-1);
		// A "payType" in the row wins and is saved. Otherwise the saved code only sets the check,
		// and FreePay hides the choice layout.
		if (map.containsKey("payType")) {
			String str=map.get("payType").toString();
			if (str.equals(PayType.ALPay)) {
				mCkbAL.setChecked(true);
				SaveUserData.PayType(mView.getContext(), PayType.ALPay);
			}else if (str.equals(PayType.WXPay)) {
				mCkbWX.setChecked(true);
				SaveUserData.PayType(mView.getContext(), PayType.WXPay);
			}
		}else if (ReadUserData.PayType(mView.getContext()).contains(PayType.ALPay)) {
			mCkbAL.setChecked(true);
		}else if (ReadUserData.PayType(mView.getContext()).contains(PayType.WXPay)) {
			mCkbWX.setChecked(true);
		}else if (ReadUserData.PayType(mView.getContext()).equals(PayType.FreePay)) {
			// 余额足够：不用选支付方式
			hideLayout();
		}
		// Sums "count" where present, else "amount", over every row. For example, rows with count
		// 2 and amount 3 show "（共5件）". Each row needs one of these keys with an integer value.
		int count=0;
		for (Map<String, Object> item : mListItems) {
			// 竞拍行为count，购物车行为amount
			int deCount=Integer.valueOf(item.get(item.containsKey("count")?"count":"amount").toString());
			count+=deCount;
		}
		mTvCount.setText("（共"+count+"件）");
	}
	
	/**
	 * Prefixes the price with "¥" and replaces the description text.
	 */
	public void setPrice(String price,String des){
		mTvPrice.setText("¥"+price);
		mTvDescription.setText(des);
	}
	public void setDisable(){
		mCkbAL.setEnabled(false);
		mCkbWX.setEnabled(false);
	}
	public void hideLayout(){
		mLayoutPay.setVisibility(View.GONE);
	}
}
