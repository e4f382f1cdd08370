/*
 * Binds one warehouse list row. When the row is built, the owning WarehouseItemFragment's index
 * decides once which of the price and overdue blocks are shown. SetValue then fills the title,
 * price and image address from one row map.
 */
package com.selmelio.playtianjin.user.middle;

import android.view.View;
import android.widget.TextView;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.DataManage;
import com.xy.base.BaseFragment;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

public class WarehouseItem extends BaseOneView {

	private TextView mTvTitle, mTvPrice;
	private int index;
	private View mVPrice, mVOverdue;
	
	private BaseFragment mFragment;
	public WarehouseItem(View convertView, BaseFragment fragment) {
		super(convertView);
		mFragment = fragment;
		findViewById();
		setShow();
	}
	
	protected void findViewById() {
		super.findViewById();
		mTvTitle = (TextView)mView.findViewById(R.id.tvTitle);
		mTvPrice = (TextView) mView.findViewById(R.id.tvPrice);
		mVPrice = mView.findViewById(R.id.layout);
		mVOverdue = mView.findViewById(R.id.layoutOverdue);
	}
	
	private void setShow() {
		// The cast requires the fragment to be a WarehouseItemFragment. Index 1 shows only the
		// price block and index 3 shows only the overdue block, while 0 and 2 hide both. Any other
		// index, such as 5 or 6 from WarehouseTabAdapter, leaves both blocks as the layout
		// inflated them.
		index = ((WarehouseItemFragment)mFragment).getIndex();
		switch (index) {
		case 0:
			mVPrice.setVisibility(View.GONE);
			mVOverdue.setVisibility(View.GONE);
			break;
		case 1:
			mVPrice.setVisibility(View.VISIBLE);
			mVOverdue.setVisibility(View.GONE);
			break;
		case 2:
			mVPrice.setVisibility(View.GONE);
			mVOverdue.setVisibility(View.GONE);
			break;
		case 3:
			mVPrice.setVisibility(View.GONE);
			mVOverdue.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	public void SetValue(List<Map<String, Object>> mListItems, int position) {
		Map<String, Object> map = mListItems.get(position);
		// skuProductName is read without a null check, so every row map must carry it. Price and
		// image are optional, and when either is missing the view keeps its previous text or
		// address. A present image address gets a fixed query suffix.
		mTvTitle.setText(map.get("skuProductName").toString());
		if (map.get("basePrice") != null) {
			mTvPrice.setText(DataManage.getTwoPoint(map.get("basePrice").toString()));
		}
		if (map.get("skuProductAvatar") != null) {
			mImgUrl = DataManage.url(map.get("skuProductAvatar").toString());
			mImgUrl += "?imageView2/1/w/264/h/264";
		}
	}
	
}
