/*
 * Binds one row of a freight-order tab: quantity, product name, image URL and a request id padded
 * to six characters. On tab index 1 it also shows the logistics number. The index comes from the
 * owning FreightOrderFragment at construction, so only that fragment type works here.
 */
package com.selmelio.playtianjin.user.middle;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.DataManage;
import com.xy.base.BaseFragment;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

public class FreightOrderItem extends BaseOneView {
	private TextView mTvTitle, mTvCount, mTvOrderId,mTvExpressName;
	private BaseFragment mFragment;
	private int index;
	private LinearLayout mLyout;

	public FreightOrderItem(View v, BaseFragment f) {
		super(v);
		mFragment = f;
		index=((FreightOrderFragment)f).getIndex();
		findViewById();
	}

	@Override
	protected void findViewById() {
		super.findViewById();
		mTvTitle = (TextView) mView.findViewById(R.id.tvTitle);
		mTvOrderId = (TextView) mView.findViewById(R.id.tvOrderId);
		mTvCount = (TextView) mView.findViewById(R.id.tvCount);
		mLyout=(LinearLayout) mView.findViewById(R.id.layout);
		mTvExpressName=(TextView) mView.findViewById(R.id.tvExpressName);
		// The logistics row is visible only for index 1, and SetValue fills its number under the
		// same test.
		switch (index){
			case 1:
				mLyout.setVisibility(View.VISIBLE);
				break;
			default:
				mLyout.setVisibility(View.GONE);

		}

	}

	@Override
	public void SetValue(List<Map<String, Object>> mListItems, int position) {
		Map map = mListItems.get(position);
		mTvCount.setText(map.get("skuProductAmount").toString());
		String orderId = map.get("requestId").toString();
        mTvTitle.setText(map.get("skuProductName").toString());
		mImgUrl = DataManage.url(map.get("skuProductAvatar").toString());
		int size = orderId.length();
		// Uses the same padding as the expired-order row, so "7" becomes "000007".
		for (int x = size; x < 6; x++) {
			orderId = "0" + orderId;
		}
		mTvOrderId.setText(orderId);
		if(index==1){ //物流单号
			mTvExpressName.setText(map.get("logisticsOrderNumber").toString());
		}
	}
}
