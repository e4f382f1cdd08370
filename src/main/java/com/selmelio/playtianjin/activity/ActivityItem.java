/*
 * Binds one activity map from the list to a row view and opens its detail when tapped. SetValue
 * fills the title, place, date range and image URL, and passes the whole map to mWebViewData. The
 * click listener, registered once in the constructor, reads that data at tap time. It sets source
 * type "3" and the detail address, then hands the data to HomepagePagerView.Click, or starts login
 * if the user is not logged in.
 */
package com.selmelio.playtianjin.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.activity.setting.WebViewData;
import com.selmelio.playtianjin.base.BaseScaleItem;
import com.selmelio.playtianjin.data.UserData;
import com.selmelio.playtianjin.homepage.HomepagePagerView;
import com.selmelio.playtianjin.tool.TimeData;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

public class ActivityItem extends BaseOneView
{
	private TextView mTvTitle;
	private TextView mTvAddress;
	private TextView mTvTime;
	
	private BaseScaleItem mRewardItem;
	private WebViewData mWebViewData = new WebViewData();

	public ActivityItem(View convertView)
	{
		super(convertView);
		findViewById();
		setListener();
	}

	@Override
	protected void findViewById()
	{
		mRewardItem = new BaseScaleItem(mView, 1);
		mTvTitle = (TextView) mView.findViewById(R.id.tvTitle);
		mTvAddress = (TextView) mView.findViewById(R.id.tvAddress);
		mTvTime = (TextView) mView.findViewById(R.id.tvTime);
		// The picture view comes from mRewardItem, so mImageView refers to that item's image.
		mImageView = mRewardItem.getImgWeb();

	}

	@Override
	public void SetValue(List<Map<String, Object>> mListItems, int position)
	{
		Map<String, Object> map = mListItems.get(position);
		
		// Title, place and picture are optional. When one is missing, the view shows none.
		mTvTitle.setText("");
		mTvAddress.setText("");
		mImgUrl = null;
		if (map.containsKey("activity_instance_title") )
		{
			String title = map.get("activity_instance_title").toString();
			mTvTitle.setText(title);
		}
		if (map.containsKey("activity_instance_place"))
		{
			String name = map.get("activity_instance_place").toString();
			mTvAddress.setText(name);
		}
		
		// Begin and finish times are required: for a missing key map.get returns null and toString
		// throws.
		String time1 = map.get("activity_instance_begin_time").toString();
		String time2 = map.get("activity_instance_finish_time").toString();

		// Shows 活动日期：<begin>至<end>, with each time shortened by TimeData.setTimeShort.
		mTvTime.setText("活动日期："
				+ TimeData.setTimeShort(time1)
				+ "至" + TimeData.setTimeShort(time2));

		if (map.containsKey("activity_instance_pic_url"))
		{
			mImgUrl = map.get("activity_instance_pic_url").toString();
		}

		// The same WebViewData is filled on every bind, so a tap uses whichever map was bound
		// last.
		mWebViewData.setData(map);
		
	}

	private void setListener()
	{
		mView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				if(UserData.isLogin(mView.getContext()))
				{
				Activity activity = (Activity) mView.getContext();
				// Type "3" is the value ActivityDescribeFragment treats as an activity.
				mWebViewData.setHomepage_collect_source_type("3");
				mWebViewData.setHomepage_collect_click_target(
                        "http://app4.example/old/app/activity/new/detail");
				HomepagePagerView.Click(activity, mWebViewData, true);
				}else
				{
					UserData.startLogin(mView.getContext());
				}
			}
		});
	}

}
