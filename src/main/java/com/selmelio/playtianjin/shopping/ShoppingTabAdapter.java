/*
 * Supplies the two shopping tab pages: a JDFragment at index 0 and an ABTFragment at index 1, both
 * created once in the constructor. getItem returns those same instances, and destroyItem is empty,
 * so pages are not torn down. getFragList exposes the array so the host fragment can refresh a
 * page by index.
 */
package com.selmelio.playtianjin.shopping;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.xy.base.BaseFragment;

public class ShoppingTabAdapter extends FragmentPagerAdapter {
	private BaseFragment mFragment1 = null;
	private BaseFragment mFragment2 = null;
	private BaseFragment[] mFragList = new BaseFragment[2];
	
	public ShoppingTabAdapter(Context context, FragmentManager fm) {
		super(fm);
		mFragment1 = new JDFragment();
		mFragment2 = new ABTFragment();
		mFragList[0] = mFragment1;
		mFragList[1] = mFragment2;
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
	
	public BaseFragment[] getFragList() {
		return mFragList;
	}
}
