/*
 * Binds one product row of the confirmation list to a title, price, count and thumbnail URL. It
 * accepts either package rows read through OrderData or rows carrying sku fields.
 */
package com.selmelio.playtianjin.order;

import android.view.View;
import android.widget.TextView;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.DataManage;
import com.selmelio.playtianjin.user.data.OrderData;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

public class ConfirmOrderItem extends BaseOneView {

	protected TextView mTvTitle;
	protected TextView mTvPrice;
	protected TextView mTvCount;
	
	public ConfirmOrderItem(View view) {
		super(view);
		
		findViewById();
	}

	@Override
	protected void findViewById() {
		super.findViewById();
		mTvTitle=(TextView) mView.findViewById(R.id.tvTitle);
		mTvPrice=(TextView) mView.findViewById(R.id.tvPrice);
		mTvCount=(TextView) mView.findViewById(R.id.tvCount);
	}
	
	@Override
	public void SetValue(List<Map<String, Object>> mListItems, int position) {
		// Data sits two entries behind the adapter position, so position 2 reads entry 0.
		Map<String, Object> map=mListItems.get(position-2);
		SetValue(map);

	}
	public void SetValue(Map<String, Object> map) {
		// The presence of "skuProductName" alone picks which field set is read.
		if (!map.containsKey("skuProductName")) {
			// 购物车与订单的套餐行
			OrderData order=new OrderData();
			order.getData(map);
			mTvTitle.setText(order.getPackageName());
			mTvPrice.setText(order.getDiscountedPrice());
			mTvCount.setText(order.getAmount());
			// Both branches append the same thumbnail-size suffix; only the sku branch passes the
			// avatar through DataManage.url.
			mImgUrl=order.getAvatar()+"?imageView2/1/w/116/h/116";
			return;
		}
		mTvTitle.setText(map.get("skuProductName").toString());
		mTvPrice.setText(map.get("basePrice").toString());
		mTvCount.setText(map.get("count").toString());
		mImgUrl=DataManage.url(map.get("skuProductAvatar").toString());
		mImgUrl=mImgUrl+"?imageView2/1/w/116/h/116";
	}

}
