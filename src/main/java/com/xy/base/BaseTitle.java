/*
 * Wraps a title bar view and sets its text, background and optional back and settings buttons,
 * looking up each child by id on every call. The button fields are filled only by setBackButton
 * and setSetButton, so getmBtnSet returns null until setSetButton has run.
 */
package com.xy.base;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmelio.playtianjin.R;

public class BaseTitle {

	private View mView;
	
	private RelativeLayout mRlTitleBg;
	private Button mBtnBack, mBtnSet;
	
	
	

	public BaseTitle(View mView) {
		super();
		this.mView = mView;
	
	}

	
	public void setTitle(String title){
		TextView tvTitle = (TextView)mView.findViewById(R.id.tvTitle);
		tvTitle.setText(title);
	}
	public void setTitle(String title, int color){
		TextView tvTitle = (TextView)mView.findViewById(R.id.tvTitle);
		tvTitle.setText(title);
		// color is a color resource id, resolved through the view's own resources.
		tvTitle.setTextColor(mView.getContext().getResources().getColor(color));
	}
	public void setBackground(int background){
		mRlTitleBg = (RelativeLayout)mView.findViewById(R.id.ui_rl_title);
		
		// Zero keeps the layout's own background; any other value is taken as a drawable resource
		// id.
		if(background != 0){
			mRlTitleBg.setBackgroundDrawable(mView.getContext().getResources().getDrawable(background));
		}
		
	}
	/**
	 * 后退按钮
	 * 
	 * @param background
	 *            是否使用默认背景
	 * @param listener
	 *            事件监听
	 */
	public void setBackButton(int background, View.OnClickListener listener) {
		// Looks up and shows the button first, so mBtnBack is set before the listener is attached.
		setBackButton(background);
		mBtnBack.setOnClickListener(listener);
	}

	/**
	 * 后退
	 * 
	 * @param background
	 */
	public void setBackButton(int background) {
		mBtnBack = (Button) mView.findViewById(R.id.btnBack);

		if (background != 0) {
			mBtnBack.setBackgroundDrawable(mView.getContext().getResources()
					.getDrawable(background));
		}
		// The button is made visible whether or not a background was given.
		mBtnBack.setVisibility(View.VISIBLE);
	}
	/**
	 * 设置按钮
	 * 
	 * @param background
	 *            是否使用默认背景
	 * @param listener
	 *            事件监听
	 */
	public void setSetButton(int background, View.OnClickListener listener) {
		// Looks up and shows the button first, so mBtnSet is set before the listener is attached.
		setSetButton(background);
		mBtnSet.setOnClickListener(listener);
	}

	/**
	 * 设置
	 * 
	 * @param background
	 */
	public void setSetButton(int background) {
		mBtnSet = (Button) mView.findViewById(R.id.btnSet);

		if (background != 0) {
			mBtnSet.setBackgroundDrawable(mView.getContext().getResources()
					.getDrawable(background));
		}
		mBtnSet.setVisibility(View.VISIBLE);
	}
	
	
	public Button getmBtnSet(){
		return mBtnSet;
	}
	
	
	
	
	
}
