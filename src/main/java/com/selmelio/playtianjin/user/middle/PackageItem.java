/*
 * Binds one gift-pack row and shares it. SetValue fills the title, the description and the expiry
 * text, and stores the row map on the button. A click reads that map back to build a share with a
 * serial-based URL, text, title and image. The share result is reported as a success or an error
 * dialog on the fragment's activity.
 */
package com.selmelio.playtianjin.user.middle;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.DataManage;
import com.selmelio.playtianjin.share.OnShareListener;
import com.selmelio.playtianjin.share.Share;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebStatus;
import com.xy.base.BaseFragment;
import com.xy.base.BaseOneView;
import com.xy.ui.InfoDialog;

import java.util.List;
import java.util.Map;

public class PackageItem extends BaseOneView {
	private TextView mTvTitle, mTvContent, mTvTime;
	private Button mBtnSubmit;
	private BaseFragment mFragment;

	public PackageItem(View v, BaseFragment f) {
		super(v);
		mFragment = f;
		findViewById();
		setListener();
	}

	@Override
	protected void findViewById() {
		super.findViewById();
		mTvTitle = (TextView) mView.findViewById(R.id.tvTitle);
		mBtnSubmit = (Button) mView.findViewById(R.id.btnSubmit);
		mTvContent = (TextView) mView.findViewById(R.id.tvContent);
		mTvTime = (TextView) mView.findViewById(R.id.tvTime);
	}

	// 监听
	private void setListener() {
		mBtnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) v.getTag();
				// The map is the one SetValue tagged on this button, so the share matches the row
				// bound last.
				share(map);
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	public void SetValue(List<Map<String, Object>> mListItems, int position) {
		Map<String, Object> map = mListItems.get(position);
		// The tag is set before the try block, so the button still carries the map if filling a
		// text field throws.
		mBtnSubmit.setTag(map);
		try {
			mTvTitle.setText(map.get("displayTitle").toString());
			mTvContent.setText(map.get("displayDescription").toString());
			mTvTime.setText(setTime(map));
		} catch (Exception e) {
		}
	}

	/**
	 * Returns "有效期至：" followed by the formatted endTime, or the prefix alone when endTime is null.
	 */
	private String setTime(Map<String, Object> map) {
		String txt = "有效期至：";
		if (map.get("endTime") != null) {
			txt += DataManage.getShowBirthday(map.get("endTime").toString());
		}
		return txt;
	}

	private void share(Map<String, Object> map) {
		Share share = new Share(mFragment.getmActivity());
		// The serial is appended as a query parameter. serial, shareDescription, shareTitle and
		// shareAvatar must all be present, because each one is read with toString.
		share.setmUrl("http://app.example/mobile/lottery/index.html"
				+ "?serial=" + map.get("serial").toString());
		share.setmText(map.get("shareDescription").toString());
		share.setmTitle(map.get("shareTitle").toString());
		share.setmImageUrl(map.get("shareAvatar").toString());
		share.setOnShareListener(new OnShareListener() {
			@Override
			public void onSuccess(String title) {
				InfoDialog
						.ShowRightDialog(mFragment.getmActivity(), "分享成功");
			}

			@Override
			public void onFailed() {
				InfoDialog
						.ShowErrorDialog(mFragment.getmActivity(), "分享失败");
			}
		});
		// No platform name is passed here, whereas the invite screen names one for each button.
		share.showShare(true, null);
	}

	// 网络请求：分享礼包
	private void WebUserPackageShare(final String id) {
		WebUserPackageShare packageShare = new WebUserPackageShare(
				mFragment.getmActivity());
		packageShare.setDetailId(id);
		WebStatus webStatus = new WebStatus(mFragment.getmActivity());
		webStatus.setWebStatueListener(new BaseWebStatus(mFragment, null) {
			@Override
			public void codeSuccess(AllStatus status) {
			}

			@Override
			public void reLogin() {
				WebUserPackageShare(id);
			}
		});
		webStatus.getData(HttpUtil.METHOD_POST, packageShare);
	}
}
