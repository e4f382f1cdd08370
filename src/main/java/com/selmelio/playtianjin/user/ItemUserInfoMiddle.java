/*
 * Middle block of the user centre, with five entries and an unread-message badge. The entries open
 * the warehouse, pickup order, shop order, message and invite screens. It holds no list data, so
 * SetValue does nothing. The badge is driven by EventBus: the constructor registers this object
 * and onDispose unregisters it. onDispose must therefore run when the row is discarded, or the bus
 * keeps a reference to it and keeps updating it.
 */
package com.selmelio.playtianjin.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.ReadUserData;
import com.selmelio.playtianjin.event.MessageEvent;
import com.selmelio.playtianjin.user.middle.FreightOrderActivity;
import com.selmelio.playtianjin.user.middle.UserInviteActivity;
import com.selmelio.playtianjin.user.middle.UserMessageActivity;
import com.selmelio.playtianjin.user.middle.WarehouseActivity;
import com.selmelio.playtianjin.user.order.UserOrderActivity;
import com.xy.base.BaseOneView;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class ItemUserInfoMiddle extends BaseOneView {

	private ImageView mImgWarehouse;
	private ImageView mImgFriend;
	private ImageView mImgInfo;
	private TextView mTvMessage;
	private Context mContext;
	
	
	public ItemUserInfoMiddle(View convertView) {
		super(convertView);
		// Taken from the row's view and used to start every screen below.
		mContext = convertView.getContext();
		findViewById();
		setListener();
		
		// Registration comes last, so events are delivered only after the views are bound.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void findViewById() {
		super.findViewById();
		mImgWarehouse = (ImageView)mView.findViewById(R.id.imgWarehouse);
		mImgFriend = (ImageView)mView.findViewById(R.id.imgFriend);
		mImgInfo = (ImageView)mView.findViewById(R.id.imgInfo);
		mTvMessage = (TextView)mView.findViewById(R.id.tvMessage);
	}

	protected void setListener() {
		mImgWarehouse.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, WarehouseActivity.class);
				mContext.startActivity(intent);
			}
		});
		
		// 我的订单（提货）与商城订单
		mView.findViewById(R.id.imgOrder).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(mContext, FreightOrderActivity.class));
			}
		});
		mView.findViewById(R.id.imgShopOrder).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(mContext, UserOrderActivity.class));
			}
		});
		
		mImgInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, UserMessageActivity.class);
				mContext.startActivity(intent);
			}
		});
		
		mImgFriend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, UserInviteActivity.class);
				mContext.startActivity(intent);
			}
		});
		
	}

	@Override
	public void SetValue(List<Map<String, Object>> mListItems, int position) {
		
	}
	
	@SuppressWarnings("unused")
	public void onEventMainThread(MessageEvent event){
		int totalNum = event.getMessageNum();
		// The stored count is read from user data on each event rather than held here.
		int count = ReadUserData.MesssageCount(mContext);
		// Unread count is the total minus the stored count, so 12 and 9 give "3". Zero or less
		// (messages deleted since they were counted) hides the badge.
		int num = totalNum - count;
		if(num <= 0){
			mTvMessage.setVisibility(View.GONE);
		}else{
			mTvMessage.setVisibility(View.VISIBLE);
			mTvMessage.setText(num+"");
		}
	}
	
	@Override
	public void onDispose() {
		super.onDispose();
		EventBus.getDefault().unregister(this);
	}

}
