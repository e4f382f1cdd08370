/*
 * Builds the three warehouse pages once, with indexes 5, 6 and 3 in tab order, and serves them
 * from a fixed array. WarehouseFragment also reads that same array through getFragList to refresh
 * pages by position.
 */
package com.selmelio.playtianjin.user.middle;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.xy.base.BaseFragment;

public class WarehouseTabAdapter extends FragmentPagerAdapter {

	private BaseFragment mFragment1=null, mFragment2=null, mFragment4=null;
	private BaseFragment[] mFragList = new BaseFragment[3];
	public WarehouseTabAdapter(Context context, FragmentManager fm) {
		super(fm);
		mFragment1 = new WarehouseItemFragment();
		((WarehouseItemFragment)mFragment1).setIndex(5);
		mFragment2 = new WarehouseItemFragment();
		((WarehouseItemFragment)mFragment2).setIndex(6);
		mFragment4 = new WarehouseItemFragment();
		((WarehouseItemFragment)mFragment4).setIndex(3);
		mFragList[0] = mFragment1;
		mFragList[1] = mFragment2;
		mFragList[2] = mFragment4;
	}

	@Override
	public int getCount() {
		return mFragList.length;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragList[position];
	}

	/**
	 * Left empty, so pages that scroll out of range are not detached the way the
	 * FragmentPagerAdapter version would detach them.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		
	}
	
	/**
	 * Returns the adapter's own array, so callers index it by tab position.
	 */
	public BaseFragment[] getFragList() {
		return mFragList;
	}
}
