/*
 * Binds the homepage score row: three slots, each showing a title, a price and a network image
 * from the first three entries of the score list. The slot image views and their addresses go into
 * the base class's image arrays. Tapping a slot opens the warehouse detail screen for the matching
 * entry. Exceptions while binding or opening are caught and ignored.
 */
package com.selmelio.playtianjin.homepage;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.user.data.IntentMap;
import com.selmelio.playtianjin.user.middle.WarehouseDetailActivity;
import com.xy.base.BaseFragment;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

public class HomepageScoreItem extends BaseOneView implements View.OnClickListener {

	/**
	 * View handles for one of the three slots.
	 */
	private class Score {
		public TextView tvTitle;
		public TextView tvScore;
		public ImageView imgIcon;
		public NetworkImageView imgWeb;
		public String url;
	}

	private Score[] mSocre = new Score[3];

	private TextView mTvCount;
	private BaseFragment mFragment;

	public HomepageScoreItem(View converView, BaseFragment f) {
		super(converView);
		mFragment = f;
		findViewById();
		setListener();
	}

	public void findViewById() {
		super.findViewById();
		mTvCount = (TextView) mView.findViewById(R.id.tvCount);

		mSocre[0] = initScore(mView.findViewById(R.id.in1));
		mSocre[1] = initScore(mView.findViewById(R.id.in2));
		mSocre[2] = initScore(mView.findViewById(R.id.in3));

		// Three image slots are registered with the base class, and its arrays use the same
		// indices as mSocre, so entry i's picture address lands in mImgUrls[i] for slot i's view.
		mImgCount = 3;
		mImageViews = new NetworkImageView[mImgCount];
		mImgUrls = new String[mImgCount];

		mImageViews[0] = mSocre[0].imgWeb;
		mImageViews[1] = mSocre[1].imgWeb;
		mImageViews[2] = mSocre[2].imgWeb;
	}

	private Score initScore(View view) {
		Score score = new Score();
		score.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		score.tvScore = (TextView) view.findViewById(R.id.tvScore);
		score.imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
		score.imgWeb = (NetworkImageView) view.findViewById(R.id.imgWeb);
		return score;
	}

	private void setListener() {
		mView.findViewById(R.id.in1).setOnClickListener(this);
		mView.findViewById(R.id.in2).setOnClickListener(this);
		mView.findViewById(R.id.in3).setOnClickListener(this);
	}

	@Override
	public void SetValue(List<Map<String, Object>> listItems, int position) {
		try {
			List<Map<String, Object>> list = ((HomepageFragment) mFragment)
					.getWebData().getListScore();
			// The count label shows the size of the bottom list, not the score list.
			mTvCount.setText(((HomepageFragment) mFragment).getWebData()
					.getListBottom().size()
					+ "");
			int i = 0;
			for (Map<String, Object> map : list) {
				// Entries past the third are ignored. A missing title shows as empty text, and a
				// missing price shows the placeholder text.
				if (i < 3) {
					mSocre[i].tvTitle.setText(map.get("homepage_collect_title") == null ? "" : map.get(
							"homepage_collect_title").toString());
					mImgUrls[i] = map.get("homepage_collect_picture_url") == null ? null : map.get("homepage_collect_picture_url")
							.toString();
					if(map.get("homepage_collect_price")!=null){
						mSocre[i]
							.tvScore.setText(map.get("homepage_collect_price").toString());
					}
					else{
						mSocre[i].tvScore.setText("暂无");
					}
				} else {
					break;
				}
				i++;
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public void onClick(View view) {
		try {
			List<Map<String, Object>> list = ((HomepageFragment) mFragment)
					.getWebData().getListScore();

			Intent intent = new Intent();
			intent.setClass(mFragment.getmActivity(),
					WarehouseDetailActivity.class);
			IntentMap iTemp = new IntentMap();
			// The clicked slot picks the entry by index; if the score list is shorter, get throws
			// and the catch swallows it, so nothing opens.
			switch (view.getId()) {
			case R.id.in1:
				iTemp.map = list.get(0);
				break;
			case R.id.in2:
				iTemp.map = list.get(1);
				break;
			case R.id.in3:
				iTemp.map = list.get(2);
				break;
			}
			// The click target is copied under "auctionId" in the shared entry map itself before
			// it is passed on with key 4.
			iTemp.map.put("auctionId", iTemp.map.get("homepage_collect_click_target"));
			intent.putExtra("key", 4);
			intent.putExtra("IntentMap", iTemp);
			mFragment.getmActivity().startActivity(intent);
		} catch (Exception ex) {

		}
	}

}
