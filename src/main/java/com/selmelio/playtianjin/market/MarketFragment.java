/*
 * Shows a paged grid of market listings that the user can sort by creation time or by price, and
 * filter by a tag picked from a popup. Tapping a sort header flips that column's direction, makes
 * it the active sort and calls onRefresh. initWebData then builds a fresh WebMarketList request
 * from index, the two direction flags and mCurrentClassify. onResume also loads the withdrawable
 * balance into mTvScore and the tag list into the popup. Tapping a grid cell opens
 * WarehouseDetailActivity with that row's map.
 */
package com.selmelio.playtianjin.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbenia.http.HttpRequest;
import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.profit.WebProfit;
import com.selmelio.playtianjin.user.data.IntentMap;
import com.selmelio.playtianjin.user.middle.WarehouseDetailActivity;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebStatus;
import com.xy.base.BaseGridViewFragment;

import java.util.List;
import java.util.Map;

public class MarketFragment extends BaseGridViewFragment {	
	/**
	 * Values for index; initWebData switches on them to decide which sort parameter the request
	 * carries.
	 */
	private static final int timeIndex =0;
	private static final int priceIndex =1;
	private int index =timeIndex;
	
	private ExchangePopwindow mExcangePopwindow;
	
	private TextView mTvScore,mTvTime,mTvPrice;
	private View mVTime,mVPrice;
	private ImageView mImgArrow1,mImgArrow2;
	private boolean isPriceAscend=true;//true 升序，false 降序
	/**
	 * Both flags start true, so the first tap on either header switches that column to descending.
	 */
	private boolean isTimeAscend=true;
	/**
	 * Empty means no tag filter, and WebMarketList.setParams then leaves tagId out of the request.
	 */
	private String mCurrentClassify = "";
 
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		mInflater=inflater;
		mView=inflater.inflate(R.layout.fragment_main_market, null);
		return mView;
	}

	@Override
	protected void setTitle() {
		super.setTitle();
		mPageName="集市详情";
		mBaseTitle.setTitle("集市");
		mBaseTitle.setSetButton(R.drawable.btn_default_main_border_bg, new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				mExcangePopwindow.showPopdownWindow(v); 
			}
		});
		mBaseTitle.getmBtnSet().setText("分类");
	}

	@Override
	protected void findViewById() {
		super.findViewById();
		mVTime=mView.findViewById(R.id.vTime);
		mVPrice=mView.findViewById(R.id.vPrice);
		mImgArrow1=(ImageView)mView.findViewById(R.id.imgArrow1);
		mImgArrow2=(ImageView)mView.findViewById(R.id.imgArrow2);
		mTvScore=(TextView)mView.findViewById(R.id.tvScore);
		mTvTime=(TextView)mView.findViewById(R.id.tvTime);
		mTvPrice=(TextView)mView.findViewById(R.id.tvPrice);		
		// setListener registers a click listener on this popup, so the popup must be built here
		// before setListener runs.
		mExcangePopwindow = new ExchangePopwindow(mTitleView);
	}

	@Override
	protected void setAdapter() {
		mAdapter=new MarketAdapter(mActivity,this);
	}

	@Override
	protected void initWebData() {
		mBaseWebData=new WebMarketList(mActivity);
		((WebMarketList)mBaseWebData).setWebAddress(Math.min(mLimit*mCurrentPage, mTotalCount)+"", mLimit+"");
		// A new request object is made on each call, so only the active sort's parameter is set
		// and the other stays null, which setParams omits. Each flag is inverted into the
		// descending string: isTimeAscend true sends createTimeDesc "false".
		switch(index)
		{
		case timeIndex:
			if(isTimeAscend)
			{
				((WebMarketList)mBaseWebData).setCreateTimeDesc("false");
			}
			else
			{
				((WebMarketList)mBaseWebData).setCreateTimeDesc("true");
			}
			break;
		case priceIndex:
			if(isPriceAscend){
				((WebMarketList)mBaseWebData).setPriceDesc("false");
			}
			else
			{
				((WebMarketList)mBaseWebData).setPriceDesc("true");
			}
			break;
			default:
				break;
		}
		((WebMarketList)mBaseWebData).setTagId(mCurrentClassify);
	}

	@Override
	protected void setListener() {
		super.setListener();
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				intent.setClass(mActivity, WarehouseDetailActivity.class);
				IntentMap map=new IntentMap();
				// The tapped row's whole map is handed to the detail screen.
				map.map=mListItems.get(position);
				intent.putExtra("key", 4);
				intent.putExtra("IntentMap", map);
				mActivity.startActivity(intent);
			}
		});
		
		mVTime.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				mTvTime.setTextColor(mActivity.getResources().getColor(R.color.default_main_color));
				mTvPrice.setTextColor(mActivity.getResources().getColor(R.color.default_light_gray));
				// The price column's arrow switches to icon_arrow3 or icon_arrow4, still chosen by
				// its kept direction, so that direction survives while time is the active sort.
				if(isPriceAscend)
				{
					mImgArrow2.setImageResource(R.mipmap.icon_arrow3);
				}
				else
				{
					mImgArrow2.setImageResource(R.mipmap.icon_arrow4);
				}
				index=timeIndex;
				// The direction flips before the refresh: from the initial ascending state, the
				// first tap requests descending creation time and shows icon_arrow2.
				if(isTimeAscend){
					isTimeAscend=false;
					mImgArrow1.setImageResource(R.mipmap.icon_arrow2);
				}
				else
				{
					isTimeAscend=true;
					mImgArrow1.setImageResource(R.mipmap.icon_arrow1);
				}
				onRefresh();
			}
		});
		
		mVPrice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTvPrice.setTextColor(mActivity.getResources().getColor(R.color.default_main_color));
				mTvTime.setTextColor(mActivity.getResources().getColor(R.color.default_light_gray));
				// Mirrors the time header: the time arrow keeps its direction in the arrow3/arrow4
				// pair while price becomes the active sort and flips.
				if(isTimeAscend)
				{
					mImgArrow1.setImageResource(R.mipmap.icon_arrow3);
				}
				else
				{
					mImgArrow1.setImageResource(R.mipmap.icon_arrow4);
				}
				index=priceIndex;
				if(isPriceAscend)
				{
					isPriceAscend=false;
					mImgArrow2.setImageResource(R.mipmap.icon_arrow2);
				}
				else
				{
					isPriceAscend=true;
					mImgArrow2.setImageResource(R.mipmap.icon_arrow1);
				}
				onRefresh();
			}
		});
		
		mExcangePopwindow.setOnPopupClickListener(new ExchangePopwindow.OnPopupClickListener() {
			
			@Override
			public void Click(int index) {	 
				// Entry 0 clears the filter. Any other entry takes its tagId, so the popup's list
				// must hold a tagId value at that same position.
				if(index==0)
				{
					mCurrentClassify="";
				}
				else
				{
					mCurrentClassify=mExcangePopwindow.getListItems().get(index).get("tagId").toString();
				}
				onRefresh();
			}
		});
		
	}

	
	private void WebProfit()
	{
		final WebProfit webData=new WebProfit(mActivity);
		WebStatus webStatus=new WebStatus(mActivity);
		webStatus.setWebStatueListener(new BaseWebStatus(this, null) {
			@Override
			public void codeSuccess(AllStatus allStatus) {
				// Only the first parsed row is read. If that row lacks balanceValueCanWithdraw, or
				// the call fails or cannot connect, the score shows 0.
				List<Map<String,Object>>list=webData.setJsonObject(allStatus);
				Map<String,Object >map=list.get(0);
				if(map!=null&&map.containsKey("balanceValueCanWithdraw"))//金额不为空，显示金额
				{
					mTvScore.setText(map.get("balanceValueCanWithdraw").toString());
				}
				else
				{
					mTvScore.setText("0");
				}
			}
			
			@Override
			public void codeFailed(AllStatus allStatus) {
				mTvScore.setText("0");
			}
			
			@Override
			public void connectFailed(HttpRequest request, Exception e) {
				mTvScore.setText("0");
			}
			
			// reLogin repeats the same request by calling this method again.
			@Override
			public void reLogin() {
				WebProfit();
			}
		});
		webStatus.getData(HttpUtil.METHOD_GET, webData);
	}
	private void WebClassify()
	{
		final WebClassify webData=new WebClassify(mActivity);
		// Tags are fetched from offset 0 with a limit of 100 to fill the classify popup.
		webData.setWebAddress("0","100");
		WebStatus webStatus=new WebStatus(mActivity);
		webStatus.setWebStatueListener(new BaseWebStatus(this, null) {
			@Override
			public void codeSuccess(AllStatus allStatus) {
				List<Map<String,Object>>list=webData.getListItems(allStatus);
				mExcangePopwindow.setListItems(list);
			}
			
			@Override
			public void reLogin() {
				WebClassify();
			}
		});
		webStatus.getData(HttpUtil.METHOD_GET, webData);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Each resume restarts the list refresh and reloads both the balance and the tags.
		super.refreshStart();
		WebProfit();
		WebClassify();
	}
}
