package com.selmelio.playtianjin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.widget.RadioGroup;

import com.selmelio.playtianjin.activity.ActivityFragment;
import com.selmelio.playtianjin.homepage.HomepageFragment;
import com.selmelio.playtianjin.market.MarketFragment;
import com.selmelio.playtianjin.share.ShareFragment;
import com.selmelio.playtianjin.shopping.ShoppingTabFragment;
import com.selmelio.playtianjin.user.UserFragment;

/**
 * 主界面：底部六个标签（首页、活动、商城、集市、分享、个人），每个标签的页面只建一次，切换时显示/隐藏。
 */
public class MainActivity extends FragmentActivity
{
	/** 屏幕宽高(px)与密度，BaseTab、PicDialog 读取 */
	public static int Width, Height;
	public static float density;

	private static final String KEY_Tab = "tab";
	/** 标签按钮 id，顺序即页面顺序 */
	private static final int[] TabIds = { R.id.rbHomepage, R.id.rbActivity, R.id.rbShopping,
			R.id.rbMarket, R.id.rbShare, R.id.rbUser };

	private RadioGroup mRgTab;
	private int mCurrentTab = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// 在任何 fragment 运行之前记下屏幕尺寸
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Width = dm.widthPixels;
		Height = dm.heightPixels;
		density = dm.density;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mRgTab = (RadioGroup) findViewById(R.id.rgMainTab);
		mRgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				for (int i = 0; i < TabIds.length; i++)
				{
					if (TabIds[i] == checkedId)
					{
						showTab(i);
					}
				}
			}
		});
		int tab = savedInstanceState == null ? 0 : savedInstanceState.getInt(KEY_Tab, 0);
		mRgTab.check(TabIds[tab]);
	}

	private Fragment newTab(int index)
	{
		switch (index)
		{
		case 0:
			return new HomepageFragment();
		case 1:
			return new ActivityFragment();
		case 2:
			return new ShoppingTabFragment();
		case 3:
			return new MarketFragment();
		case 4:
			return new ShareFragment();
		default:
			return new UserFragment();
		}
	}

	/** 显示第 index 个标签的页面，第一次选中时才创建 */
	private void showTab(int index)
	{
		if (index == mCurrentTab)
		{
			return;
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < TabIds.length; i++)
		{
			Fragment f = fm.findFragmentByTag(KEY_Tab + i);
			if (i == index)
			{
				if (f == null)
				{
					ft.add(R.id.layoutMainContent, newTab(i), KEY_Tab + i);
				} else
				{
					ft.show(f);
				}
			} else if (f != null)
			{
				ft.hide(f);
			}
		}
		ft.commit();
		mCurrentTab = index;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_Tab, mCurrentTab < 0 ? 0 : mCurrentTab);
	}
}
