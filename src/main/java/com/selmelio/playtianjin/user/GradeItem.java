/*
 * Renders all mission progress inside one row, and the position argument is ignored. The first
 * list element holds a missionExecution map of the user's counts and a missionItem list of goals.
 * SetValue clears the container and adds one inflated sub-row per goal, using the goal id to pick
 * which count to show. The fragment must be a UserGradeFragment, because its inflater builds the
 * sub-rows.
 */
package com.selmelio.playtianjin.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmelio.playtianjin.R;
import com.xy.base.BaseFragment;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

public class GradeItem extends BaseOneView {

	private LinearLayout mLayout;
	private TextView mTvCount;
	private TextView mTvContent;
	private TextView mTvFinish;
	private TextView mTvTotal;
	private ImageView mImgFinish;
	private View mVFinish;
	private BaseFragment mFragment;

	public GradeItem(View convertView,BaseFragment fragment) {
		super(convertView);
		mFragment = fragment;
		findViewById();
	}

	@Override
	public void findViewById() {
		super.findViewById();
		mLayout = (LinearLayout)mView.findViewById(R.id.layout);
	}

	@Override
	public void SetValue(List<Map<String, Object>> mListItems, int position) {
		Map<String, Object> mapAll = mListItems.get(0);
		Map<String, Object> mapMission = (Map<String, Object>)mapAll.get("missionExecution");
		List<Map<String, Object>> missionItem = (List<Map<String, Object>>)mapAll.get("missionItem");
		// Clearing first stops repeated binds from stacking up old sub-rows.
		mLayout.removeAllViews();
		for(int x = 0;x<missionItem.size();x++){
			initItem(missionItem,mapMission,x);
		}
	}

	private void initItem(List<Map<String, Object>> missionItem,Map<String, Object> mapMission, int position) {
		Map<String,Object> map = missionItem.get(position);
		View view = ((UserGradeFragment)mFragment).getInflater().inflate(R.layout.list_grade_item_item, null);
		mLayout.addView(view);
		// findview points the shared fields at this new sub-row, so it must run before any of them
		// is set. Afterwards they refer to the last sub-row built.
		findview(view);
		String id = map.get("itemId").toString();
		mTvCount.setText((position+1)+"");
		mTvContent.setText(map.get("itemName").toString());
		String total = map.get("itemValue").toString();
		mTvTotal.setText(total);
		
		// Ids 1 to 5 map to the share, invite, balance total, treated activity and treated link
		// counts. Any other id leaves the finished count and the icons as inflated.
		if(id.equals("1")){
			String share = mapMission.get("shareCount").toString();
			mTvFinish.setText(share);
			showFinish(share,total);
		}else if(id.equals("2")){
			String invite = mapMission.get("inviteCount").toString();
			mTvFinish.setText(invite);
			showFinish(invite,total);
		}else if(id.equals("3")){
			String balance = mapMission.get("balanceValueTotal").toString();
			mTvFinish.setText(balance);
			showFinish(balance,total);
		}else if(id.equals("4")){
			String value = mapMission.get("treatedActivityNumber").toString();
			mTvFinish.setText(value);
			showFinish(value,total);
		}else if(id.equals("5")){
			String value = mapMission.get("treatedLinkNumber").toString();
			mTvFinish.setText(value);
			showFinish(value,total);
		}
		// A separator goes after every sub-row except the last, so three goals give two
		// separators.
		if(position +1 != missionItem.size()){
			View v = ((UserGradeFragment)mFragment).getInflater().inflate(R.layout.border_dot, null);
			mLayout.addView(v);
		}
		
	}
	
	private void showFinish(String finish,String total){
		// The values are compared as floats. A share count of 3 against a goal of 5 shows the
		// count area, while 5 or more shows the done icon. Text that is not a number throws
		// NumberFormatException.
		if(Float.valueOf(finish)>=Float.valueOf(total)){
			mImgFinish.setVisibility(View.VISIBLE);
			mVFinish.setVisibility(View.GONE);
		}else{
			mImgFinish.setVisibility(View.GONE);
			mVFinish.setVisibility(View.VISIBLE);
		}
	}
	
	private void findview(View view){
		mTvCount = (TextView)view.findViewById(R.id.tvCount);
		mTvContent = (TextView)view.findViewById(R.id.tvContent);
		mTvFinish = (TextView)view.findViewById(R.id.tvFinish);
		mTvTotal = (TextView)view.findViewById(R.id.tvTotal);
		mImgFinish = (ImageView)view.findViewById(R.id.imgFinish);
		mVFinish = view.findViewById(R.id.layoutCount);
	}
	

}
