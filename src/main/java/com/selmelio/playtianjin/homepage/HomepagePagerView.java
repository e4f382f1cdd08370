/*
 * Top image carousel of the homepage, fed from the top list of the fragment's WebHomepage. A tap
 * on the current page opens its entry through the static Click method, which HomepageActivityItem
 * also calls. Click dispatches on the source type to a web view, the share detail screen or
 * nothing, and turns any exception into an error dialog.
 */
package com.selmelio.playtianjin.homepage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dalnonia.ui.pagerview.SlipViewPager;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.activity.setting.WebViewData;
import com.selmelio.playtianjin.activity.setting.WebViewMethod;
import com.selmelio.playtianjin.data.ReadUserData;
import com.selmelio.playtianjin.share.ShareDetailActivity;
import com.xy.base.BaseFragment;
import com.xy.ui.InfoDialog;

import java.util.List;
import java.util.Map;

public class HomepagePagerView extends SlipViewPager {

	private BaseFragment mFragment;
	
	public HomepagePagerView(View converView, BaseFragment f) {
		super(converView);
		mFragment = f;
	}

	@Override
	public void SetValue(List<Map<String, Object>> listItems, int position) {
		List<Map<String, Object>> list = ((HomepageFragment) mFragment)
				.getWebData().getListTop();
		// The picture address is copied under "pic" in each top entry before the list goes to the
		// base pager's SetValue; this changes the shared maps themselves.
		for (Map<String, Object> map : list) {
			map.put("pic", map.get("homepage_collect_picture_url").toString());
		}

		if (!list.isEmpty()) {
			super.SetValue(list, position);
		} else {
			// With no top entries, the default view shows a placeholder image.
			ImageView iv = (ImageView) mDefaultView;
			iv.setImageResource(R.mipmap.null_viewpager_bg_640_240);
		}
	}

	@Override
	public void onClick(View view) {
		// The pager position can run past the entry count, so it is wrapped: at item 7 with 3
		// entries, the index is 7 % 3 = 1.
		int index = mViewPager.getCurrentItem() % Math.min(mCount, mListItems.size());
		WebViewData data = new WebViewData();
		List<Map<String, Object>> list = ((HomepageFragment) mFragment)
				.getWebData().getListTop();
		Map<String, Object> map = list.get(index);
		data.setData(map);
		if (data.getHomepage_collect_source_type().equals("3")) {
			data.setHomepage_collect_click_target("http://api.example/old/app/activity/new/detail");
		}
		Click(mFragment.getmActivity(), data, true);
	}

	public static void Click(Activity activity, WebViewData data, boolean isShare) {
		try {
			String type = data.getHomepage_collect_source_type();
			if (type.equals("1") || type.equals("2") || type.equals("3")) {
				// Types 1 to 3 get a default page title only when none was given; type 3 also
				// builds a share title from that title.
				if (data.getTitle() == null || data.getTitle().equals("")) {
					if (type.equals("3")) {
						data.setTitle("活动");
					} else if (type.equals("2")) {
						data.setTitle("咨询");
					} else if (type.equals("1")) {
						data.setTitle("");
					}
				}
				if (type.equals("3")
						&& (data.getShareTitle() == null || data
								.getShareTitle().equals(""))) {
					data.setShareTitle("快来下载玩赚天津，参加“"+data.getTitle()+"”活动！");
				}
				
				WebViewMethod.startWebView(activity, data, isShare);
			} else if (type.equals("5") || type.equals("4")) {
				// 兑换和游戏类型不做处理
			} else if (type.equals("6")) {
				// The user's token and a version parameter are appended to the target before the
				// page opens.
				data.setHomepage_collect_click_target(data.getHomepage_collect_click_target()+"&token="+ReadUserData.getUserToken(activity)+"&version=34");
				String stitle=data.getShareTitle();
				try{
					// 分享信息以"##########"分隔: 标题、内容、图片、链接
					String []stitles=stitle.split("##########");
					data.setShareTitle(stitles[0]);
					data.setShareText(stitles[1]);
					data.setShareImg(stitles[2]);
					data.setShareUrl(stitles[3]);
				}catch (Exception ex){
					data.setShareTitle("快来下载玩赚天津!");
				};
				

				WebViewMethod.startWebView(activity, data, isShare);
				
			}else if(type.equals("7")){
				Intent intent = new Intent();
				intent.putExtra("packageId", data.getHomepage_collect_click_target());
				intent.setClass(activity, ShareDetailActivity.class);
				activity.startActivity(intent);
			}
		} catch (Exception ex) {
			 InfoDialog.ShowErrorDialog(activity, "无效的访问地址");
		}

	}
}
