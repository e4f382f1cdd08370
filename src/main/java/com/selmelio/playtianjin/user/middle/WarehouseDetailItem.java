/*
 * Binds the single detail row: it finds its text views, strikes through the market price, and
 * picks labels and donation block visibility from WarehouseDetailFragment.index. The constructor
 * finds the views, sets the paint flags and then applies setShow, so index must already be set
 * when a row is created. SetValue always reads the first map, ignoring position, and finishes the
 * activity when that map is null or empty. getTime joins mode-specific start and end times with
 * "至".
 */
package com.selmelio.playtianjin.user.middle;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.DataManage;
import com.xy.base.BaseFragment;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

public class WarehouseDetailItem extends BaseOneView {
	private BaseFragment mFragment;
	protected TextView mTvTitle, mTvPrice, mTvCount, mTvPrimeCost, mTvTime,
			mTvDonateTime, mTvPriceName;
	protected View mVDonate;

	public WarehouseDetailItem(View convertView, BaseFragment fragment) {
		super(convertView);
		mFragment = fragment;
		findViewById();
		setListener();
		setShow();
	}

	@Override
	protected void findViewById() {
		super.findViewById();

		mTvTitle = (TextView) mView.findViewById(R.id.tvTitle);
		mTvPrice = (TextView) mView.findViewById(R.id.tvPrice);
		mTvCount = (TextView) mView.findViewById(R.id.tvCount);
		mTvPrimeCost = (TextView) mView.findViewById(R.id.tvPrimeCost);
		mTvTime = (TextView) mView.findViewById(R.id.tvTime);
		mTvDonateTime = (TextView) mView.findViewById(R.id.tvDonateTime);
		mTvPriceName = (TextView) mView.findViewById(R.id.tvPriceName);
		mVDonate = mView.findViewById(R.id.layout_donate);
	}

	protected void setListener() {
		// Combines strike-through with anti-aliasing so the market price reads as a crossed-out
		// original price.
		mTvPrimeCost.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	}

	private void setShow() {
		// The donation block is shown only in mode 2; an unknown mode leaves both the label and
		// the visibility as inflated.
		switch (WarehouseDetailFragment.index) {
		case 0:
			mTvPriceName.setText("价格");
			mVDonate.setVisibility(View.GONE);
			break;
		case 4:
			mVDonate.setVisibility(View.GONE);
			break;
		case 5:
			mVDonate.setVisibility(View.GONE);
			break;
		case 6:
			mVDonate.setVisibility(View.GONE);
			break;
		case 1:
			mTvPriceName.setText("拍卖价格");
			mVDonate.setVisibility(View.GONE);
			break;
		case 2:
			mTvPriceName.setText("价格");
			mVDonate.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	@Override
	public void SetValue(List<Map<String, Object>> listItems, int position) {
		// position is ignored because the page shows exactly one item.
		Map<String, Object> map = listItems.get(0);
		if (map == null || map.isEmpty()) {
			mFragment.getmActivity().finish();
			return;
		}
		// skuProductName and skuProductAmount must be present, since toString is called on them
		// directly.
		mTvTitle.setText(map.get("skuProductName").toString());
		if (map.get("basePrice") != null) {
			mTvPrice.setText(map.get("basePrice").toString());
		} else {
			mTvPrice.setText("暂无");
		}
		mTvCount.setText(map.get("skuProductAmount").toString());
		if (map.get("suggestedPrice") != null) {
			mTvPrimeCost.setText("市场价格:" + map.get("suggestedPrice"));
		} else {
			mTvPrimeCost.setText("市场价格:暂无");
		}
		mTvTime.setText(getTime(map));
		// A missing or unparsable createTime is ignored and leaves the donation time text as it
		// was.
		try {
			mTvDonateTime.setText(DataManage.getShowBirthday(map.get("createTime")
					.toString()));
		} catch (Exception e) {
		}
		switch (WarehouseDetailFragment.index) {
		// Used items always display a count of 0, overriding the server amount.
		case 6:
			mTvCount.setText("0");
			break;

		default:
			break;
		}
	}

	/**
	 * Both times are read inside one try block, end before start. If expiredTime is missing, both
	 * stay empty and the result is "至"; if only effectiveTime fails, the end time survives. An
	 * unknown mode also returns "至".
	 */
	public static String getTime(Map<String, Object> map) {
		String startTime = "", endTIme = "";
		try {
			switch (WarehouseDetailFragment.index) {
			case 0:
				endTIme = DataManage.getShowBirthday(map.get("expiredTime")
						.toString());
				startTime = DataManage.getShowBirthday(map.get("effectiveTime")
						.toString());
				break;
			case 1:
				endTIme = DataManage.getShowBirthday(map.get("endTime")
						.toString());
				startTime = DataManage.getShowBirthday(map.get("startTime")
						.toString());
				break;
			case 2:
				endTIme = DataManage.getShowBirthday(map.get("expiredTime")
						.toString());
				startTime = DataManage.getShowBirthday(map.get("effectiveTime")
						.toString());
				break;
			case 4:
				endTIme = DataManage.getShowBirthday(map.get("endTime")
						.toString());
				startTime = DataManage.getShowBirthday(map.get("startTime")
						.toString());
				break;
			case 5:
			case 6:
				endTIme = DataManage.getShowBirthday(map.get("expiredTime")
						.toString());
				startTime = DataManage.getShowBirthday(map.get("effectiveTime")
						.toString());
				break;

			default:
				break;
			}
		} catch (Exception e) {
		}
		return startTime + "至" + endTIme;
	}

}
