/*
 * Shows the user's messages in a list with a delete mode that can be turned on and off, a row
 * selection and server-side deletion. The title button flips isDelete and refreshes the list so
 * that each UserMessageItem shows or hides its checkbox. checkset holds the selected messageId
 * strings and is shared with the rows through getCheckset and getmCkbAll. The bottom delete button
 * sends either a delete-all request or a comma-joined id list, and on success it clears the
 * selection and refreshes. Loading restarts on every resume, and the message total is saved after
 * each successful load.
 */
package com.selmelio.playtianjin.user.middle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.SaveUserData;
import com.selmelio.playtianjin.event.RefreshMessageEvent;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebStatus;
import com.xy.base.BottomListViewFragment;
import com.xy.ui.InfoDialog;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class UserMessageFragment extends BottomListViewFragment {
	private Button mBtnDelete;
	private CheckBox mCkbAll;
	/**
	 * True while rows show selection checkboxes; rows read it through isDelete().
	 */
	private boolean isDelete = false;
	/**
	 * Selected messageId strings; as a set, adding the same row twice or selecting all over rows
	 * already chosen leaves one entry each.
	 */
	private HashSet<String> checkset = new HashSet<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		mView = inflater
				.inflate(R.layout.fragment_base_list_title, null);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Pull-to-refresh is off; reloads come from refreshStart in onResume and the onRefresh
		// calls below.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
	}
	

	@Override
	protected void setTitle() {
		mPageName="消息盒子";
		mBaseTitle.setTitle("消息盒子");
		super.setDefaultBack();
		mBaseTitle.setSetButton(R.drawable.btn_shopping_delete_bg,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Entering delete mode turns the button into a text button and shows the
						// bottom bar; leaving restores the icon and hides the bar.
						if (!isDelete) {
							isDelete = true;
							mBaseTitle.getmBtnSet().setBackgroundResource(
									R.drawable.btn_default_main_border_bg);
							mBaseTitle.getmBtnSet().setText("关闭");
							// Called after isDelete changes so that the refreshed rows read the
							// new mode in SetValue.
							onRefresh();
							mLayoutBottom.setVisibility(View.VISIBLE);
						} else {
							isDelete = false;
							mBaseTitle.setSetButton(R.drawable.btn_shopping_delete_bg);
							mBaseTitle.getmBtnSet().setText("");
							onRefresh();
							mLayoutBottom.setVisibility(View.GONE);
						}
					}
				});

	}

	@Override
	protected void setAdapter() {
		mAdapter = new UserMessageAdapter(mActivity,this);
	}

	@Override
	protected void initWebData() {
		mBaseWebData = new WebUserMessage(mActivity);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshStart();
	}

	@Override
	public void codeSuccess(AllStatus allStatus) {
		super.codeSuccess(allStatus);
		// Runs after the base handler, so the count saved is whatever mTotalCount holds once this
		// response has been processed.
		SaveUserData.MessageCount(mActivity, mTotalCount);
	}

	public boolean isDelete() {
		return isDelete;
	}

	@Override
	protected View setBottomView() {
		View mViewBottom = mInflater.inflate(R.layout.bottom_user_message,
				null);
		// The bottom bar stays hidden until delete mode is turned on.
		mLayoutBottom.setVisibility(View.GONE);
		mBtnDelete = (Button) mViewBottom.findViewById(R.id.btnDelete);
		mCkbAll = (CheckBox) mViewBottom.findViewById(R.id.ckbAll);
		return mViewBottom;
	}

	@Override
	protected void setListener() {
		super.setListener();
		mBtnDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WebDelete();
			}
		});
		mCkbAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checking adds every loaded row's messageId; unchecking empties the whole set,
				// including rows picked one by one.
				if (mCkbAll.isChecked()) {
					for (int x = 0; x < mListItems.size(); x++) {
						Map<String, Object> map = mListItems.get(x);
						checkset.add(map.get("messageId").toString());
					}
				} else {
					checkset.clear();
				}
				// Redraws the rows so that each checkbox matches the new set.
				onRefresh();
			}
		});
	}

	/**
	 * Picks one of three cases: select-all, an explicit selection, or nothing selected.
	 */
	private void WebDelete() {

		UserMessageFragment.super.showWaitDialog(mActivity, "正在删除");
		WebMessageDelete webData = new WebMessageDelete(mActivity);
		// Select-all wins over any single picks: no id is sent and a separate address is used.
		if (mCkbAll.isChecked()) {
			webData.setMessageId(null);
			webData.setWebAddress("http://server.example/wztj/common/message/delete/all");
		} else if (!checkset.isEmpty()) {
			webData.setWebAddress("http://server.example/wztj/common/message/delete");
			// For example, a set holding "7" and "12" gives "7,12," and then "7,12" after the
			// trailing comma is cut; ids follow the set's iteration order. The set is non-empty
			// here, so the cut is always valid.
			String id = "";
			for (Iterator<String> it = checkset.iterator(); it.hasNext();) {
				String value = it.next();
				id += value + ",";
			}
			id = id.substring(0, id.length() - 1);
			webData.setMessageId(id);
		} else {
			// With nothing selected, an error is shown, the wait dialog is closed and no request
			// is made.
			InfoDialog.ShowErrorDialog(mActivity, "请选择要删除的内容！");
			closeDialog();
			return;
		}
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.setWebStatueListener(new BaseWebStatus(this,mBtnDelete) {

			@Override
			public void codeSuccess(AllStatus allStatus) {
				// The deleted rows and select-all are no longer selected; then the list is refreshed
				// before the base success handling runs.
				checkset.clear();
				mCkbAll.setChecked(false);
				UserMessageFragment.this.onRefresh();
				super.codeSuccess(allStatus);
			}

			@Override
			public void reLogin() {
				// Reruns the whole method, so the request is rebuilt from the current selection.
				UserMessageFragment.this.WebDelete();
			}
		});
		webStatus.getData(HttpUtil.METHOD_POST, webData);
	}

	public HashSet<String> getCheckset() {
		return checkset;
	}

	public CheckBox getmCkbAll() {
		return mCkbAll;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Posts a RefreshMessageEvent when the view goes away so that subscribers can update their
		// message state.
		EventBus.getDefault().post(new RefreshMessageEvent());
	}
}
