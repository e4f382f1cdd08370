/*
 * Footer row of the order detail list, showing the total count, actual payment, creation time and
 * status. The delivery block is shown only for orders that PayType.isPay counts as paid. It binds
 * row 0 rather than its own position, since the first and last rows carry the same order map.
 */
package com.selmelio.playtianjin.user.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.order.PayType;
import com.selmelio.playtianjin.user.data.UserOrderDetail;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

public class OrderItem2 extends BaseOneView{

	private TextView mTvTotaltCount, mTvTotalPrice, mTvCreateTime, mTvDeliveryTime;
	private LinearLayout mlayoutDelivery;
	
	public OrderItem2(View mView) {
		super(mView);
		findViewById();
	}
	
	
	protected void findViewById() {
		super.findViewById();
		mTvTotaltCount = (TextView) mView.findViewById(R.id.tvTotalCount);
		mTvTotalPrice = (TextView) mView.findViewById(R.id.tvTotalPrice);
		mTvCreateTime = (TextView) mView.findViewById(R.id.tvCreateTime);
		mTvDeliveryTime = (TextView) mView.findViewById(R.id.tvDeliveryTime);
		mlayoutDelivery = (LinearLayout) mView.findViewById(R.id.layoutDelivery);
	}
	
	public void SetValue(List<Map<String, Object>> mListItems, int position){
		Map<String, Object> mMap = mListItems.get(0);
		UserOrderDetail mDetail = new UserOrderDetail();
		mDetail.getData(mMap);
		mTvTotaltCount.setText(mDetail.getTotalCount());
		mTvTotalPrice.setText(mDetail.getActualPayment());
		mTvCreateTime.setText(mDetail.getCreateTime());
		mTvDeliveryTime.setText(mDetail.getStatusName());
		// Visibility is set in both branches, so the block's state matches the current order each
		// time SetValue runs.
		if (!PayType.isPay(mDetail)) {
			mlayoutDelivery.setVisibility(View.GONE);
		}
		else {
			mlayoutDelivery.setVisibility(View.VISIBLE);
		}
	}
	
}
