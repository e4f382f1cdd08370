/*
 * Shows the static about screen. It inflates the layout, sets the page title and adds the default
 * back action. Its one listener opens the service agreement screen, and nothing is loaded from the
 * web.
 */
package com.selmelio.playtianjin.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmelio.playtianjin.R;
import com.xy.base.BaseTitleFragment;

public class AboutFragment extends BaseTitleFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the root layout parameters from the XML are not applied.
		mView = inflater.inflate(R.layout.activity_about, null);
		return mView;
	}

	@Override
	protected void setTitle() {
		mPageName = "关于我们";
		mBaseTitle.setTitle("关于我们");
		super.setDefaultBack();
	}

	@Override
	protected void setListener() {
		// 服务协议
		mView.findViewById(R.id.tvService).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mActivity, ServiceActivity.class);
				mActivity.startActivity(intent);
			}
		});
	}

	@Override
	protected void initWebData() {

	}
	
	@Override
	protected void findViewById() {
		super.findViewById();
	}
	
}
