/*
 * Lists one tab of the user's orders. The index set by setIndex picks the request and its status
 * filter, the adapter and row binders read that same index, and an expired-order row calls back
 * into WebAuctionCancel. The list reloads on every resume and after a successful cancel.
 */
package com.selmelio.playtianjin.user.middle;

import android.view.View;

import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebStatus;
import com.xy.base.BaseListViewFragment;
import com.xy.ui.InfoDialog;

import java.util.Map;

public class FreightOrderFragment extends BaseListViewFragment{
	private int index;

	@Override
	protected void setTitle() {
		// 标签页在“我的订单”之下，不要自己的标题栏
		mTitleView.setVisibility(View.GONE);
	}

	@Override
	protected void setAdapter() {
		mAdapter=new FreightOrderAdapter(mActivity, this);
	}

	@Override
	protected void initWebData() {
		mBaseWebData=new WebFreightOrder(mActivity);
		((WebFreightOrder)mBaseWebData).setWebAddress(Math.min(mLimit*mCurrentPage, mTotalCount)+"", mLimit+"");
		switch (index){
			case 0:
				((WebFreightOrder)mBaseWebData).setStatusId("1");
				break;
			case 1:
				((WebFreightOrder)mBaseWebData).setStatusId("3");
				break;
			case 2:
				((WebFreightOrder)mBaseWebData).setStatusId("4");
				break;
			// Index 3 drops the freight request built above and queries auction orders with
			// statuses 1 and 3 together.
			case 3:
				mBaseWebData=new WebAuctionOrder(mActivity);
				((WebAuctionOrder)mBaseWebData).setWebAddress(Math.min(mLimit*mCurrentPage, mTotalCount)+"", mLimit+"");
				((WebAuctionOrder)mBaseWebData).setStatusId("1,3");
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshStart();
	}

	//网络请求：取消竞拍订单
	public void WebAuctionCancel(Map m){
		this.showWaitDialog(mActivity, "正在下架，请稍候。。。");
		WebAuctionCancel auctionCancel=new WebAuctionCancel(mActivity);
		String bidId=m.get("bidId").toString();
		auctionCancel.setBidId(bidId);
		WebStatus webStatus=new WebStatus(mActivity);
		// The final copy lets the anonymous listener send the same map again after a re-login.
		final Map map = m;
		webStatus.setWebStatueListener(new BaseWebStatus(this, null) {
			@Override
			public void codeSuccess(AllStatus allStatus) {
				InfoDialog.ShowRightDialog(mActivity, "您已成功申请退款！");
				refreshStart();
			}

			@Override
			public void reLogin() {
				WebAuctionCancel(map);
			}
		});
		webStatus.getData(HttpUtil.METHOD_POST, auctionCancel);
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return this.index;
	}
}
