/*
 * Plays the add-to-cart effect. The flying icon is placed on a full-window overlay at its start
 * point, moved to the target's window position, then removed, after which the count label floats
 * up and fades. setAnim drives the flight and its end triggers showAdd. getAnimLayout adds the
 * overlay to the decor view on first use and reuses it for later flights.
 */
package com.selmelio.playtianjin.shopping;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 加入购物车动画：图标从起点飞到购物车角标，落下后显示加入的数量
 * 
 */
public class ShoppingCartAnim {
	
	private Activity mActivity;
	/** 显示加入数量的控件 */
	private TextView mTvAdd;
	/** 动画层，盖在窗口之上 */
	private FrameLayout mAnimLayout;
	
	public ShoppingCartAnim(Activity activity, TextView tvAdd) {
		mActivity = activity;
		mTvAdd = tvAdd;
	}
	
	/**
	 * @param view
	 *            飞行的图标
	 * @param start_location
	 *            起点在窗口中的坐标
	 * @param target
	 *            终点（购物车角标）
	 */
	public void setAnim(final ImageView view, int[] start_location, TextView target) {
		final FrameLayout layout = getAnimLayout();
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Margins place the icon at the start point. Because the overlay covers the whole window,
		// the start point must be in window coordinates, like those from getLocationInWindow.
		lp.leftMargin = start_location[0];
		lp.topMargin = start_location[1];
		view.setLayoutParams(lp);
		// The icon must not already have a parent, or addView throws IllegalStateException.
		layout.addView(view);
		
		int[] end_location = new int[2];
		target.getLocationInWindow(end_location);
		// Offsets are in pixels: a start at (100, 800) and a target at (600, 60) give dx 500 and
		// dy -740.
		int dx = end_location[0] - start_location[0];
		int dy = end_location[1] - start_location[1];
		
		// 横向匀速、纵向加速，走出一条抛物线
		TranslateAnimation moveX = new TranslateAnimation(0, dx, 0, 0);
		moveX.setInterpolator(new LinearInterpolator());
		TranslateAnimation moveY = new TranslateAnimation(0, 0, 0, dy);
		moveY.setInterpolator(new AccelerateInterpolator());
		// Passing false lets each child keep its own interpolator instead of sharing one from the
		// set.
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(moveX);
		set.addAnimation(moveY);
		// The set's duration is applied to both children, so the two moves run together for 800
		// ms.
		set.setDuration(800);
		set.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				view.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
				// 绘制过程中不能移除，放到下一帧
				layout.post(new Runnable() {
					@Override
					public void run() {
						layout.removeView(view);
					}
				});
				// The count label starts only after the icon has landed.
				showAdd();
			}
		});
		view.startAnimation(set);
	}
	
	/** 在购物车上显示加入的数量，上浮淡出后隐藏 */
	private void showAdd() {
		mTvAdd.setVisibility(View.VISIBLE);
		// Passing true shares one interpolator across the rise and the fade.
		AnimationSet set = new AnimationSet(true);
		// 上浮一个自身高度（高度在动画初始化时才取，那时已完成布局）
		set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, -1f));
		set.addAnimation(new AlphaAnimation(1f, 0f));
		set.setDuration(800);
		set.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Hidden again after the fade, so it stays visible only for this animation.
				mTvAdd.setVisibility(View.GONE);
			}
		});
		mTvAdd.startAnimation(set);
	}
	
	/** 动画层加在Activity的decorView上，只建一次 */
	private FrameLayout getAnimLayout() {
		if (mAnimLayout == null) {
			ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
			mAnimLayout = new FrameLayout(mActivity);
			mAnimLayout.setLayoutParams(new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// Added last to the decor view, so the overlay draws above the Activity's content.
			decorView.addView(mAnimLayout);
		}
		return mAnimLayout;
	}
	
}
