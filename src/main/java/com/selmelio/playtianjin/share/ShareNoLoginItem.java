/*
 * Shows the logged-out header row. Its one login button records LoginEvent.ShareLogin as the
 * current login state and starts the login flow. The row binds no data.
 */
package com.selmelio.playtianjin.share;

import android.view.View;
import android.widget.Button;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.UserData;
import com.selmelio.playtianjin.event.LoginEvent;
import com.xy.base.BaseFragment;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

/**
 * 没有登陆后布局 View
 */
public class ShareNoLoginItem extends BaseOneView {
	private BaseFragment mFragment;
	/** 控件 按钮(登陆) */
	protected Button mBtnLogin;
	public ShareNoLoginItem(View convertView, BaseFragment fragment) {
		super(convertView);
		mFragment = fragment;
		findViewById();
		setListener();
	}
	
	@Override
	public void findViewById() {
		super.findViewById();
		mBtnLogin = (Button) mView.findViewById(R.id.btnLogin);
	}

	/**
	 * Left empty because the layout shows nothing from the list.
	 */
	@Override
	public void SetValue(List<Map<String, Object>> mListItems, int position) {
		
	}
	
	/**
	 * 设定控件 事件
	 */
	private void setListener() {
		mBtnLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				LoginEvent.CurrentState = LoginEvent.ShareLogin;
				UserData.startLogin(mView.getContext());
			}
		});
	}

}
