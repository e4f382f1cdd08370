/*
 * Shows the service agreement as a static layout under a title bar with a default back button; it
 * loads no web data and sets no listeners.
 */
package com.selmelio.playtianjin.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmelio.playtianjin.R;
import com.xy.base.BaseTitleFragment;

public class ServiceFragment extends BaseTitleFragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		mView=inflater.inflate(R.layout.activity_service, null);
		return mView;
	}
	
	@Override
	protected void setTitle() {
		// The page name and the visible title are set separately, here to the same text.
		mPageName="服务协议";
		mBaseTitle.setTitle("服务协议");
		super.setDefaultBack();
	}
	
	@Override
	protected void findViewById() {
		super.findViewById();
		
	}
	
	@Override
	protected void setListener() {}
	
	@Override
	protected void initWebData() {}

}
