/*
 * Shows one reward activity: its details, its participants, a bottom button to join the draw, and
 * a share button in the title bar. onCreateView takes the activity id from the KEY_ID argument,
 * defaulting to "0". initWebData gives that id to the detail request used by the base list. Every
 * onResume calls refreshStart. When the base refresh finishes, refreshFinish requests the
 * participant list. The participants are appended after row 0, and their total is stored in row 0.
 * The share button, the draw button and the header row all read row 0 of mListItems.
 */
package com.selmelio.playtianjin.reward;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelbenia.http.HttpRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.UserData;
import com.selmelio.playtianjin.reward.rotary.RotateActivity;
import com.selmelio.playtianjin.share.Share;
import com.selmelio.playtianjin.user.data.IntentMap;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebStatus;
import com.xy.base.BottomListViewFragment;
import com.xy.ui.InfoDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RewardDescribeFragment extends BottomListViewFragment {

	private String mID;
	private Button mBtnSend;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		mView = inflater.inflate(R.layout.fragment_base_list_title, null);

		// getArguments must not be null; RewardDescribeActivity supplies it from the intent
		// extras.
		mID = getArguments().getString("KEY_ID", "0");

		return mView;
	}

	@Override
	protected View setBottomView() {
		View mViewBottom = mInflater.inflate(R.layout.bottom_reward_detail,
				null);
		return mViewBottom;
	}

	@Override
	protected void findViewById() {
		super.findViewById();
		mBtnSend = (Button) mLayoutBottom.findViewById(R.id.btnSubmit);
	}

	@Override
	protected void setListener() {
		super.setListener();
		mBtnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A logged-out user is sent to log in. A logged-in user goes to RotateActivity
				// only once details have loaded; otherwise an error dialog is shown.
				if (UserData.isLogin(mActivity)) {
					if(mListItems!=null&&!mListItems.isEmpty()){
						Intent intent = new Intent();
						intent.setClass(mActivity, RotateActivity.class);
						
						IntentMap map = new IntentMap();
						// Row 0 is the detail map, which the draw screen receives together with
						// the id.
						map.map = mListItems.get(0);
						intent.putExtra("IntentMap", map);
						intent.putExtra("KEY_ID", mID);
						mActivity.startActivity(intent);
					}else{
						InfoDialog.ShowErrorDialog(mActivity, "暂无活动！");
					}					
				} else {
					UserData.startLogin(mActivity);
				}
			}
		});
	}

	@Override
	protected void setTitle() {
		mPageName = "抽奖详情";
		mBaseTitle.setTitle("抽奖详情");
		super.setDefaultBack();

		mBaseTitle.setSetButton(R.drawable.btn_title_share,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 数据未加载时无可分享内容
						if (mListItems == null || mListItems.isEmpty()) {
							return;
						}
						Share share = new Share(mActivity);

						// Each share key must be present in row 0, because toString is called on
						// it directly.
						share.setmUrl(mListItems.get(0).get("share_link").toString());
						share.setmText(mListItems.get(0).get("share_description").toString());
						share.setmImageUrl(mListItems.get(0).get("share_pic").toString());
						share.setmTitle(mListItems.get(0).get("share_title").toString());
						
						share.showShare(true, null);
					}
				});
	}

	@Override
	protected void setAdapter() {
		mAdapter = new RewardDescribeAdapter(mActivity, this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Pull-to-refresh is off; the data reloads in onResume instead.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	@Override
	protected void initWebData() {
		mBaseWebData = new WebRewardDescribeData(mActivity);
		((WebRewardDescribeData) mBaseWebData).setID(mID);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshing on every resume reloads the details and count after the user returns, for
		// example from the draw screen.
		refreshStart();
	}

	private void WebCommentRewardList() {
		final WebCommentRewardList webData = new WebCommentRewardList(mActivity);
		webData.setID(mID);
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.setWebStatueListener(new BaseWebStatus(this, null) {
			@SuppressWarnings("unchecked")
			@Override
			public void codeSuccess(AllStatus allStatus) {
				mTotalCount = allStatus.getTotalCount();
				List<Map<String, Object>> listItems = webData
						.getListItems(allStatus);
				// Participants are added only when the response parses to a list and the header
				// row already exists. Otherwise nothing changes.
				if (listItems != null && !mListItems.isEmpty()) {
					// Lets the header show the count, for example 得奖信息（37） for a total of 37.
					mListItems.get(0).put("totalCount", allStatus.getTotalCount());
					mListItems.addAll(new ArrayList<Map<String, Object>>(
							listItems));
					if (mAdapter != null) {
						mAdapter.setListItems(mListItems);
						mAdapter.notifyDataSetChanged();
						mAdapter.onResume();
					}
				}
			}

			@Override
			public void connectFailed(HttpRequest request, Exception e) {
				// A failed fetch steps the page back by one. Only when the page was 0, so the
				// counter reaches -1, does the base failure handling run and the page reset to 0.
				mCurrentPage--;
				if (mCurrentPage == -1) {
					super.connectFailed(request, e);
					mCurrentPage = 0;
				}
			}

			@Override
			public void reLogin() {
				// After a re-login, the same participant request is sent again.
				WebCommentRewardList();
			}
		});
		webStatus.getData(HttpUtil.METHOD_GET, webData);
	}

	@Override
	protected void refreshFinish() {
		super.refreshFinish();
		WebCommentRewardList();
	}

	/**
	 * Gives row binders that hold the fragment access to the activity id.
	 */
	public String getmID() {
		return mID;
	}

}
