/*
 * Creates the four order-tab fragments once and gives each its tab index, 0 to 3, before any of
 * them is shown. It then serves them by position from a fixed array.
 */
package com.selmelio.playtianjin.user.middle;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.xy.base.BaseFragment;

public class MyOrderTabAdapter extends FragmentPagerAdapter {
	private BaseFragment mFragment1 = null, mFragment2 = null,
			mFragment3 = null,mFragment4=null;
	private BaseFragment[] mFragList = new BaseFragment[4];
	public MyOrderTabAdapter(Context c, FragmentManager fm) {
		super(fm);
		mFragment1=new FreightOrderFragment();
		((FreightOrderFragment)mFragment1).setIndex(0);
		mFragment2=new FreightOrderFragment();
		((FreightOrderFragment)mFragment2).setIndex(1);
		mFragment3=new FreightOrderFragment();
		((FreightOrderFragment)mFragment3).setIndex(2);
		mFragment4=new FreightOrderFragment();
		((FreightOrderFragment)mFragment4).setIndex(3);
		mFragList[0] = mFragment1;
		mFragList[1] = mFragment2;
		mFragList[2] = mFragment3;
		mFragList[3] = mFragment4;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragList[position];
	}

	@Override
	public int getCount() {
		return mFragList.length;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

	}

	/**
	 * Returns the live array, which MyOrderFragment uses to reach the tabs directly.
	 */
	public BaseFragment[] getFragList() {
		return mFragList;
	}

}
