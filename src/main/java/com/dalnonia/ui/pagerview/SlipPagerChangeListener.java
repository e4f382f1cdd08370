/*
 * Keeps a row of indicator dots in step with the selected page. setImageViews must supply the dots
 * first, otherwise selection changes nothing. The two drawables come from the static fields of
 * SlipViewPager.
 */
package com.dalnonia.ui.pagerview;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

public class SlipPagerChangeListener implements ViewPager.OnPageChangeListener{
	
    private ImageView []  imageViews;
	
	/**
	 * 一直调用这个方法，position表示第一个参数表示页的位置
	 * positionOffset第二个参数表示滑动的百分比
	 * positionOffsetPixels第三个参数表示滑动的像素
	 *
	 * */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	/**
	 * position表示当前选中页
	 * */
	@Override
	public void onPageSelected(int position) {
		if(imageViews!=null){
			// Folds an ever-growing position onto the dots, e.g. position 7 with 5 dots lights dot
			// 2.
			int s = position % imageViews.length;
			for (int i = 0; i < imageViews.length; i++) { 
				imageViews[s].setBackgroundResource(SlipViewPager.ResSpotON);  
				// Every dot except the selected one is set to the off drawable, so exactly one
				// shows as on.
				if (s != i) { 
					imageViews[i].setBackgroundResource(SlipViewPager.ResSpotOff);  
				}  
			}  
		}
	}
	
	/**
	 * ViewPager状态改变事件  参数为0表示什么都没有，1、用户拖拽 2，松手后执行动画
	 * */
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	
	/**
	 * 设置Spot显示 总是需要设置
	 * */
	public void setImageViews(ImageView [] iViews){
		imageViews=iViews;
	}
}
