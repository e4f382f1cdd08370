/*
 * Binds the single game row of the homepage to the first entry of the middle list, showing its
 * title and share text. The row and its button share one click handler, which opens the reward
 * description screen with that entry's click target as its id.
 */
package com.selmelio.playtianjin.homepage;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.reward.RewardDescribeActivity;
import com.xy.base.BaseFragment;
import com.xy.base.BaseOneView;
import com.xy.ui.InfoDialog;

import java.util.List;
import java.util.Map;

public class HomepageGameItem extends BaseOneView implements View.OnClickListener {

	private TextView mTitle;
	private TextView mContent;
	private Button mBtnSubmit;

	/**
	 * Click target of the bound entry; null until SetValue finds a middle entry.
	 */
	private String mId;
	private BaseFragment mFragment;

	public HomepageGameItem(View converView, BaseFragment f) {
		super(converView);
		mFragment = f;
		findViewById();
		setListener();
	}

	public void findViewById() {
		super.findViewById();
		mBtnSubmit = (Button) mView.findViewById(R.id.btnSubmit);
		mTitle = (TextView) mView.findViewById(R.id.tvTitle);
		mContent = (TextView) mView.findViewById(R.id.tvContent);
	}

	private void setListener() {
		mView.setOnClickListener(this);
		mBtnSubmit.setOnClickListener(this);
	}

	@Override
	public void SetValue(List<Map<String, Object>> listItems, int position) {

		List<Map<String, Object>> list = ((HomepageFragment) mFragment)
				.getWebData().getListMiddle();
		// With an empty middle list nothing is bound, so mId stays null and a click shows the
		// error dialog instead of opening the reward screen.
		if (!list.isEmpty()) {
			Map<String, Object> map = list.get(0);
			mId = map.get("homepage_collect_click_target").toString();
			mTitle.setText(map.get("homepage_collect_title").toString());
			mContent.setText(map.get("homepage_collect_share").toString());
		}
	}

	@Override
	public void onClick(View v) {
		if (mId != null) {
			Intent intent = new Intent();
			intent.setClass(mView.getContext(), RewardDescribeActivity.class);
			intent.putExtra("KEY_ID", mId);
			mView.getContext().startActivity(intent);
		} else {
			InfoDialog.ShowErrorDialog(mFragment.getmActivity(), "暂无幸运大转盘");
		}
	}
}
