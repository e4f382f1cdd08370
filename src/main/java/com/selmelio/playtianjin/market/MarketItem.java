/*
 * Binds one market grid cell from a row map: product name, base price formatted by
 * DataManage.getTwoPoint, and the avatar image URL with a resize suffix.
 */
package com.selmelio.playtianjin.market;

import android.view.View;
import android.widget.TextView;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.DataManage;
import com.xy.base.BaseFragment;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

public class MarketItem extends BaseOneView{
	private TextView mTvTitle,mTvPrice;
	private BaseFragment mFragment;
	
	public MarketItem(View convertView,BaseFragment fragment) {
		super(convertView);
		mFragment=fragment;
		findViewById();
	}

	@Override
	protected void findViewById() {
		super.findViewById();
		mTvTitle=(TextView)mView.findViewById(R.id.tvTitle);
		mTvPrice=(TextView)mView.findViewById(R.id.tvPrice);
	}

	@Override
	public void SetValue(List<Map<String, Object>> mListItems, int position) {
		Map<String ,Object> map= mListItems.get(position);
		mTvTitle.setText(map.get("skuProductName").toString());
		mTvPrice.setText(DataManage.getTwoPoint(map.get("basePrice").toString()));
		mImgUrl=DataManage.url(map.get("skuProductAvatar").toString());
		// Appends an image-processing query that asks for a 264 by 264 version of the avatar.
		mImgUrl+="?imageView2/1/w/264/h/264";
	}

}
