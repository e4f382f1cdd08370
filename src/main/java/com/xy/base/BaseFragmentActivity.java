/*
 * Hosts a single fragment. onCreate sets the base layout and lets the subclass build
 * mBaseFragment. It then keeps the fragment the system restored into the container, or else adds
 * the new one.
 */
package com.xy.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.selmelio.playtianjin.R;

/**
 * 只装一个 fragment 的界面：子类在 initFragment 中建立 mBaseFragment（参数一般为 intent 的 extras），
 * 这里把它放进 activity_base_fragment 的容器中。
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	protected Activity mActivity;
	protected BaseFragment mBaseFragment;

	/**
	 * 建立 mBaseFragment
	 */
	protected abstract void initFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		setContentView(R.layout.activity_base_fragment);
		// initFragment runs on every create, including recreation; in that case the fragment it
		// builds is dropped in favour of the restored one.
		initFragment();
		// 界面重建时系统已恢复原来的 fragment，沿用它而不再添加
		Fragment restored = getSupportFragmentManager().findFragmentById(R.id.layoutBaseFragment);
		// Without this check, a recreated screen would end up with two fragments in the container.
		if (restored instanceof BaseFragment) {
			mBaseFragment = (BaseFragment) restored;
		} else if (mBaseFragment != null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.layoutBaseFragment, mBaseFragment).commit();
		}
	}
}
