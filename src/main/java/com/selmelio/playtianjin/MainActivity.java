/*
 * Hosts the six bottom tabs in one container. Each tab's fragment is found by the tag "tab" plus
 * its index, added on first selection and afterwards only shown or hidden. The RadioGroup's check
 * change drives everything: choosing the user tab while logged out starts login and checks the
 * previous tab again, and the login and logout events from EventBus later move the selection. The
 * current tab index is saved in the instance state and checked again on recreation.
 */
package com.selmelio.playtianjin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.widget.RadioGroup;

import com.selmelio.playtianjin.activity.ActivityFragment;
import com.selmelio.playtianjin.data.UserData;
import com.selmelio.playtianjin.event.LoginEvent;
import com.selmelio.playtianjin.event.LogoutEvent;
import com.selmelio.playtianjin.homepage.HomepageFragment;
import com.selmelio.playtianjin.market.MarketFragment;
import com.selmelio.playtianjin.share.ShareFragment;
import com.selmelio.playtianjin.shopping.ShoppingTabFragment;
import com.selmelio.playtianjin.user.UserFragment;

import de.greenrobot.event.EventBus;

/**
 * 主界面：底部六个标签（首页、活动、商城、集市、分享、个人），每个标签的页面只建一次，切换时显示/隐藏。
 * 未登录时个人页不显示，先去登录；登录、退出登录的事件在这里接着处理。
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
	/**
	 * Stays -1 until the first showTab, so the very first check always shows a tab.
	 */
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
		EventBus.getDefault().register(this);
		mRgTab = (RadioGroup) findViewById(R.id.rgMainTab);
		mRgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				for (int i = 0; i < TabIds.length; i++)
				{
					if (TabIds[i] != checkedId)
					{
						continue;
					}
					// Index 5 is the user tab, the last entry of TabIds.
					if (i == 5 && !UserData.isLogin(MainActivity.this))
					{
						// 未登录：留在当前标签，登录后由 onEventMainThread(LoginEvent) 打开个人页
						LoginEvent.CurrentState = LoginEvent.UserLogin;
						UserData.startLogin(MainActivity.this);
						// Checking the previous tab again fires this listener with that tab's id,
						// and showTab skips it because it is already current. If no tab was shown
						// yet, tab 0 is checked and shown.
						mRgTab.check(TabIds[Math.max(mCurrentTab, 0)]);
					} else
					{
						showTab(i);
					}
				}
			}
		});
		// On recreation the FragmentManager restores the tab fragments itself, so showTab finds
		// them by tag instead of adding new ones.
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
			// Tags run from "tab0" to "tab5" and match the indexes in TabIds.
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
		// 登录事件到来时本界面可能已在登录界面之下停止
		ft.commitAllowingStateLoss();
		mCurrentTab = index;
	}

	/** 登录成功后接着做登录前点的事：个人页，或分享页某一行的分享 */
	public void onEventMainThread(LoginEvent event)
	{
		// CurrentState is a static field set before login began, telling which action to resume.
		switch (LoginEvent.CurrentState)
		{
		case LoginEvent.UserLogin:
			// Checking the user tab again now passes the login test and shows the page.
			mRgTab.check(TabIds[5]);
			break;
		case LoginEvent.ShareShareLogin:
			((ShareFragment) getSupportFragmentManager().findFragmentByTag(KEY_Tab + 4)).share();
			break;
		}
	}

	/** 退出登录：回到首页并移除个人页，不再留着上一个用户的数据；再次登录时重建 */
	public void onEventMainThread(LogoutEvent event)
	{
		// Moving to tab 0 first hides the user page before it is removed.
		mRgTab.check(TabIds[0]);
		FragmentManager fm = getSupportFragmentManager();
		// Removing instead of hiding makes the next selection of tab 5 build a fresh UserFragment
		// through newTab.
		fm.beginTransaction().remove(fm.findFragmentByTag(KEY_Tab + 5)).commit();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Matches the registration in onCreate, so events stop reaching a destroyed activity.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// A value of -1 before any tab is shown is saved as 0, so TabIds[tab] stays in range on
		// restore.
		outState.putInt(KEY_Tab, mCurrentTab < 0 ? 0 : mCurrentTab);
	}
}
