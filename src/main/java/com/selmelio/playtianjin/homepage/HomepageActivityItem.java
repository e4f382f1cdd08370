/*
 * Binds one bottom-list row of the homepage to a WebViewData entry and opens it on tap. SetValue
 * maps the list position to an entry in the fragment's bottom list. The click handler needs a
 * logged-in user and otherwise starts the login flow.
 */
package com.selmelio.playtianjin.homepage;

import android.view.View;

import com.selmelio.playtianjin.activity.setting.WebViewData;
import com.selmelio.playtianjin.data.UserData;
import com.xy.base.BaseFragment;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

/**
 * ListView 中单个活动
 * 
 */
public class HomepageActivityItem extends BaseOneView {

	private WebViewData mWebViewData;
	private BaseFragment mFragment;

	public HomepageActivityItem(View converView, BaseFragment f) {
		super(converView);
		mFragment = f;
		findViewById();
		setListener();
	}

	public void findViewById() {
		super.findViewById();
	}

	private void setListener() {
		mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (UserData.isLogin(mFragment.getmActivity())) {
					String type = mWebViewData
							.getHomepage_collect_source_type();
					// Source type "3" entries are pointed at the fixed activity detail address
					// before opening, the same as in the pager's click handling.
					if (type.equals("3")) {
						mWebViewData
								.setHomepage_collect_click_target("http://api.example/old/app/activity/new/detail");
					}
					HomepagePagerView.Click(mFragment.getmActivity(),
							mWebViewData, true);
				} else {
					UserData.startLogin(mView.getContext());
				}
			}
		});
	}

	@Override
	public void SetValue(List<Map<String, Object>> listItems, int position) {
		// Rows 0 to 2 are the fixed pager, game and score rows, so list position 3 maps to bottom
		// entry 0.
		int p = position - 3;
		List<Map<String, Object>> list = ((HomepageFragment) mFragment)
				.getWebData().getListBottom();
		mImgUrl = list.get(p).get("homepage_collect_picture_url").toString();
		mWebViewData = new WebViewData();
		mWebViewData.setData(list.get(p));
	}

}
