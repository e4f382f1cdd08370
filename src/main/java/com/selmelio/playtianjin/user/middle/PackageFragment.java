/*
 * Lists the user's gift packs under the title 发礼包. It pages with the same offset formula as the
 * order tabs and reloads on every resume.
 */
package com.selmelio.playtianjin.user.middle;

import com.xy.base.BaseListViewFragment;

public class PackageFragment extends BaseListViewFragment {

	@Override
	protected void setTitle() {
		mPageName = "发礼包";
		mBaseTitle.setTitle("发礼包");
		super.setDefaultBack();
	}

	@Override
	protected void setAdapter() {
		mAdapter = new PackageAdapter(mActivity, this);
	}

	@Override
	protected void initWebData() {
		mBaseWebData = new WebUserPackageList(mActivity);
		((WebUserPackageList) mBaseWebData).setWebAddress(Math.min(mLimit
				* mCurrentPage, mTotalCount) + "", mLimit + "");
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshStart();
	}
}
