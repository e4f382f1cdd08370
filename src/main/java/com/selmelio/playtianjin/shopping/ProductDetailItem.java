/*
 * Binds the price and quantity row of the product detail page. It shows the vendor-prefixed title
 * and the discounted price, plus the struck-through original price and rate when the product is
 * discounted. The plus and minus buttons change a local count and push it to the owning fragment
 * through setAmount, so that fragment has to be a ProductDetailFragment.
 */
package com.selmelio.playtianjin.shopping;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.DataManage;
import com.xy.base.BaseFragment;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

public class ProductDetailItem extends BaseOneView {
	
	protected ImageView mImgAdd;
	protected ImageView mImgSubtract;
	
	protected TextView mTvTitle;
	protected TextView mTvPrice;
	protected TextView mTvCount;
	
	protected TextView mTvDiscount;
	protected TextView mTvPrimeCost;
	
	/**
	 * Quantity shown in tvCount. It starts at 1, matching the fragment's default amount, and never
	 * goes below 0.
	 */
	protected int mCount = 1;
	protected float mPrice = 0f;
	
	private BaseFragment mFragment;
	
	public ProductDetailItem(View convertView, BaseFragment fragment) {
		super(convertView);
		mFragment = fragment;
		findViewById();
		setListener();
	}
	
	@Override
	protected void findViewById() {
		super.findViewById();
		
		mImgAdd = (ImageView) mView.findViewById(R.id.imgAdd);
		mImgSubtract = (ImageView) mView.findViewById(R.id.imgSubtract);
		
		mTvTitle = (TextView) mView.findViewById(R.id.tvTitle);
		mTvPrice = (TextView) mView.findViewById(R.id.tvPrice);
		mTvCount = (TextView) mView.findViewById(R.id.tvCount);
		
		mTvPrimeCost = (TextView) mView.findViewById(R.id.tvPrimeCost);
		mTvDiscount = (TextView) mView.findViewById(R.id.tvDiscount);
	}
	
	protected void setListener() {
		// setFlags replaces the paint's flags with strike-through plus anti-alias rather than
		// adding to them.
		mTvPrimeCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
				| Paint.ANTI_ALIAS_FLAG);
		mImgAdd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				add(arg0);
			}
		});
		mImgSubtract.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				subtract(arg0);
			}
		});
	}
	
	protected void add(View arg0) {
		mCount++;
		mTvCount.setText("" + mCount);
		((ProductDetailFragment) mFragment).setAmount(mCount);
	}
	
	protected void subtract(View arg0) {
		mCount--;
		// Clamped at 0, so pressing minus at 0 leaves 0 and sends 0 to the fragment.
		if (mCount < 0) mCount = 0;
		mTvCount.setText("" + mCount);
		((ProductDetailFragment) mFragment).setAmount(mCount);
	}
	
	@Override
	public void SetValue(List<Map<String, Object>> mListItems, int position) {
		// Writes the current count into the first entry under the key amount before reading it.
		// This row always binds entry 0, whatever the position is.
		mListItems.get(0).put("amount", mCount);
		Map<String, Object> map = mListItems.get(0);
		
		if (map.get("venderName") != null) {
			setTitle(map.get("venderName").toString(), map.get("name")
					.toString());
		} else {
			setTitle("", map.get("name").toString());
		}
		
		mTvPrice.setText(map.get("discountedPrice").toString());
		// Only a discountRate whose text is exactly "1" hides the original price and the rate. Any
		// other text, including "1.0", shows them.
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
		// The vendor name is prepended with no separator and drawn white on the main colour.
		// Vendor "AB" with name "Tea" gives "ABTea" with characters 0 to 2 styled. An empty vendor
		// gives zero-length spans.
		String value = venderName + title;
		SpannableString sp = new SpannableString(value);
		sp.setSpan(new ForegroundColorSpan(Color.WHITE), 0, venderName.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(new BackgroundColorSpan(mView.getContext().getResources()
				.getColor(R.color.default_main_color)), 0, venderName.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTvTitle.setText(sp);
	}
	
}
