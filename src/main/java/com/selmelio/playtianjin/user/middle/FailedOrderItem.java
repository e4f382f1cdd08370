/*
 * Binds one row of the expired-orders tab (index 3). SetValue fills the bid amount, the paid and
 * account-payment amounts, the product name, the image URL and a zero-padded bid id from the row
 * map, and stores that map on the button. A click on the button hands the map back to the owning
 * FreightOrderFragment for an auction-cancel request.
 */
package com.selmelio.playtianjin.user.middle;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.DataManage;
import com.xy.base.BaseFragment;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

public class FailedOrderItem extends BaseOneView {
	private TextView mTvTitle, mTvCount, mTvOrderId, mTvContent, mTvPrice, mTvUserPay;
	private Button mBtnSubmit;
	private View mVRealPay,mVUserPay;
	private BaseFragment mFragment;
	private int index;

	public FailedOrderItem(View v, BaseFragment f) {
		super(v);
		mFragment = f;
		// The index is copied once here, so setIndex must already have been called on the
		// fragment, and the fragment must be a FreightOrderFragment or the cast throws.
		index=((FreightOrderFragment)f).getIndex();
		findViewById();
		setListener();
	}

	@Override
	protected void findViewById() {
		super.findViewById();
		mTvTitle = (TextView) mView.findViewById(R.id.tvTitle);
		mTvOrderId = (TextView) mView.findViewById(R.id.tvOrderId);
		mBtnSubmit = (Button) mView.findViewById(R.id.btnSubmit);
		mTvCount = (TextView) mView.findViewById(R.id.tvCount);
		mTvContent = (TextView) mView.findViewById(R.id.tvContent);
		mTvPrice = (TextView) mView.findViewById(R.id.tvPrice);
		mTvUserPay = (TextView) mView.findViewById(R.id.tvUserPay);
		mVRealPay=mView.findViewById(R.id.layoutRealPay);
		this.mVUserPay=mView.findViewById(R.id.layoutUserPay);
	}

	// 监听
	private void setListener() {
		mBtnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is the row map stored by SetValue, so the cancel uses the bidId of the
				// row bound last.
				Map map = (Map<String, Object>) v.getTag();
				((FreightOrderFragment)mFragment).WebAuctionCancel(map);
			}
		});
	}
	@Override
	public void SetValue(List<Map<String, Object>> mListItems, int position) {
		Map map = mListItems.get(position);
		mBtnSubmit.setTag(map);
		mTvCount.setText(map.get("bidAmount").toString());
		String orderId = map.get("bidId").toString();
		map.get("statusId").toString();
		// Without actualPaid the price text becomes "¥0", but its row is hidden, so that text is
		// not seen.
		if(map.get("actualPaid")!=null){
			mTvPrice.setText("¥" + map.get("actualPaid").toString());
			mVRealPay.setVisibility(View.VISIBLE);
		}else{
			mTvPrice.setText("¥" +0);
			mVRealPay.setVisibility(View.GONE);
		}

		// accountPayment is parsed as a float, so "0" and "0.00" both hide the account-payment
		// row.
		if(Float.valueOf(map.get("accountPayment").toString())==0){
			mVUserPay.setVisibility(View.GONE);
		}else{
			mVUserPay.setVisibility(View.VISIBLE);
			mTvUserPay.setText("¥" + map.get("accountPayment").toString());
		}
		mTvTitle.setText(map.get("skuProductName").toString());
		mImgUrl = DataManage.url(map.get("skuProductAvatar").toString());
		int size = orderId.length();
		// Left-pads the id to six characters: "42" gets four zeros and becomes "000042", while ids
		// of six or more characters stay unchanged.
		for (int x = size; x < 6; x++) {
			orderId = "0" + orderId;
		}
		mTvOrderId.setText(orderId);
	}
}
