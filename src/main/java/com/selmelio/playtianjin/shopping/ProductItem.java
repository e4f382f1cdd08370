/*
 * Binds one product row in a list and opens its detail page on tap. SetValue reads the entry at
 * the row's position and keeps its packageId in mID. It shows the bracketed vendor title and the
 * discounted price, plus the struck-through original price and rate unless the rate is "1". A tap
 * starts ProductDetailActivity for a result, with that packageId as an extra.
 */
package com.selmelio.playtianjin.shopping;

import android.content.Intent;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.DataManage;
import com.xy.base.BaseFragment;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

public class ProductItem extends BaseOneView {
	
	protected TextView mTvTitle;
	protected TextView mTvPrice;
	protected TextView mTvCount;
	
	protected TextView mTvDiscount;
	protected TextView mTvPrimeCost;
	
	private BaseFragment mFragment;
	
	public ProductItem(BaseFragment fragment, View convertView) {
		super(convertView);
		mFragment = fragment;
		findViewById();
		setListener();
	}
	
	@Override
	public void findViewById() {
		super.findViewById();
		
		mTvTitle = (TextView) mView.findViewById(R.id.tvTitle);
		mTvPrice = (TextView) mView.findViewById(R.id.tvPrice);
		mTvCount = (TextView) mView.findViewById(R.id.tvCount);
		
		mTvPrimeCost = (TextView) mView.findViewById(R.id.tvPrimeCost);
		mTvDiscount = (TextView) mView.findViewById(R.id.tvDiscount);
		
		// These two flags overwrite whatever flags the text paint already had.
		mTvPrimeCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
				| Paint.ANTI_ALIAS_FLAG);
	}
	
	@Override
	public void SetValue(List<Map<String, Object>> mListItems, int position) {
		Map<String, Object> map = mListItems.get(position);
		// Kept for the click handler, which sends it on as the packageId extra.
		mID = map.get("packageId").toString();
		
		if (map.get("venderName") != null) {
			setTitle(map.get("venderName").toString(), map.get("name")
					.toString());
		} else {
			setTitle("", map.get("name").toString());
		}
		
		mTvPrice.setText(map.get("discountedPrice").toString());
		if (!map.get("discountRate").toString().equals("1")) {
			mTvPrimeCost.setText("￥" + map.get("packagePrice").toString());
			String rate = (map.get("discountRate").toString());
			
			mTvDiscount.setText(rate);
			mTvPrimeCost.setVisibility(View.VISIBLE);
			mTvDiscount.setVisibility(View.VISIBLE);
		} else {
			mTvPrimeCost.setVisibility(View.GONE);
			mTvDiscount.setVisibility(View.GONE);
		}
		mImgUrl = DataManage.url(map.get("avatar").toString());
	}
	
	private void setTitle(String venderName, String title) {
		// The brackets are always added and are coloured together with the vendor name. Vendor
		// "AB" with name "Tea" gives "[AB]Tea" with characters 0 to 4 coloured. An empty vendor
		// gives "[]Tea" with only the brackets coloured.
		String value = "[" + venderName + "]" + title;
		SpannableString sp = new SpannableString(value);
		sp.setSpan(
				new ForegroundColorSpan(mView.getContext().getResources()
						.getColor(R.color.default_main_color)), 0,
				venderName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTvTitle.setText(sp);
	}
	
	private void setListener() {
		mView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Uses mID from the latest SetValue, so a tap opens the product the row last
				// showed.
				setOnClick(mFragment, mID);
			}
		});
	}
	
	public void setOnClick(BaseFragment fragment, String id) {
		Intent intent = new Intent();
		intent.putExtra("packageId", id);
		intent.setClass(fragment.getActivity(), ProductDetailActivity.class);
		// ProductDetailActivity hands the extras over as fragment arguments, and
		// ProductDetailFragment reads the id from them under the same packageId key.
		fragment.startActivityForResult(intent, 12);
	}
	
}
