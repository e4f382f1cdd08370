/*
 * A screen for optionally completing a profile: a birthday from a date dialog, a region from a
 * province-then-city dialog, and an invite code. The title-bar button gathers whichever fields are
 * non-empty into a WebUserProfileChange request and posts it. Success finishes the activity, and
 * the reLogin callback reruns the whole save. The skip link finishes without saving. The last
 * picked date string is kept so the picker can reopen on it.
 */
package com.selmelio.playtianjin.user;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.DataManage;
import com.selmelio.playtianjin.dialog.WebCityDialog;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebStatus;
import com.xy.base.BaseTitleFragment;
import com.xy.ui.InfoDialog;

import java.util.Date;

import net.simonvt.datepicker.DatePickDialog;

public class UserInfoFragment extends BaseTitleFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.activity_user_info, null);
		return mView;
	}

	@Override
	protected void setTitle() {
		mPageName = "完善信息";
		mBaseTitle.setTitle("完善信息");
		mBaseTitle.setSetButton(R.drawable.btn_default_main_border_bg,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						saveUserInfo();
					}
				});
		mBaseTitle.getmBtnSet().setText("完成");
	}

	@Override
	protected void initWebData() {

	}

	private TextView mTvBirthday;
	private TextView mTvAddress;
	private View mVBirthday;
	private View mVAddress;
	private EditText mEdtInvite;
	private TextView mTvSkip;

	@Override
	protected void findViewById() {
		super.findViewById();
		mTvBirthday = (TextView) mView.findViewById(R.id.tvBirthday);
		mTvAddress = (TextView) mView.findViewById(R.id.tvAddress);
		mVBirthday = mView.findViewById(R.id.viewBirthday);
		mVAddress = mView.findViewById(R.id.viewAddress);
		mEdtInvite = (EditText) mView.findViewById(R.id.edtInvite);
		mTvSkip = (TextView) mView.findViewById(R.id.tvSkip);
		mTvSkip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	@Override
	protected void setListener() {
		mVBirthday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectBirthday();
			}
		});
		mVAddress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectAddress();
			}
		});
		mTvSkip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
	}

	/**
	 * Holds the last picked date as dash-separated year, month and day. An empty string means
	 * nothing has been picked, so the picker opens on its own default date.
	 */
	private String birthday = "";

	private void selectBirthday() {
		DatePickDialog dialog = new DatePickDialog(mActivity, "请选择宝宝生日");

		if (birthday != null && !birthday.equals("")) {
			// This expects three numeric parts. For example, "2015-06-01" is passed to updateDate
			// as 2015, 6, 1.
			String[] value = birthday.split("-");
			dialog.updateDate(Integer.valueOf(value[0]), Integer
					.valueOf(value[1]), Integer.valueOf(value[2]));
		}
		dialog.show();
		dialog.setOnClickListener(new DatePickDialog.ICallBack() {
			@Override
			public void onClickListener(String result) {
				// The string is stored before validation. A rejected date still becomes the
				// picker's next starting date, while the label keeps its previous text.
				birthday = result;
				Date date1 = DataManage.getData(result);
				Date date2 = new Date(System.currentTimeMillis());
				// A month count below zero between the chosen date and now means the date lies
				// ahead, so it is rejected with an error dialog.
				int month=DataManage.getMonthNum(date1, date2);
				if (month < 0) {
					InfoDialog.ShowErrorDialog(mActivity, "请选择正确的宝宝生日");
				} else {
					mTvBirthday.setText(result);
				}
			}
		});
	}

	private void selectAddress() {
		// Works in two stages on the same dialog. The first selection triggers webCity and swaps
		// in a second listener, so only the city selection writes getCityName to the label.
		final WebCityDialog cityDialog = new WebCityDialog(mActivity, this);
		cityDialog.webProvince("请选择生活地区");
		cityDialog.setOnCitySelectListener(new WebCityDialog.OnCitySelectListener() {

			@Override
			public void select(WebCityDialog dialog) {
				cityDialog.webCity();
				cityDialog.setOnCitySelectListener(new WebCityDialog.OnCitySelectListener() {

					@Override
					public void select(WebCityDialog dialog) {
						mTvAddress.setText(dialog.getCityName());
					}
				});
			}
		});
	}

	private void saveUserInfo() {
		super.showWaitDialog(mActivity, "正在完善信息");
		WebUserProfileChange webData = new WebUserProfileChange(mActivity);
		// Each field is sent only when it is non-empty, so the request carries just what the user
		// filled in. The invite code is trimmed, so whitespace-only input is left out.
		if (mTvBirthday.getText() != null
				&& !mTvBirthday.getText().toString().equals("")) {
			// Converts the displayed date into the form the request expects before it is set on
			// webData.
			String birthday = DataManage.getWebBirthday(mTvBirthday.getText()
					.toString());
			webData.setBirthday(birthday);
		}
		if (mTvAddress.getText() != null
				&& !mTvAddress.getText().toString().equals("")) {
			webData.setAddress(mTvAddress.getText().toString());
		}
		if (mEdtInvite.getText() != null
				&& !mEdtInvite.getText().toString().trim().equals("")) {
			webData.setIntroduceUserId(mEdtInvite.getText().toString().trim());
		}
		WebStatus webStatus = new WebStatus(mActivity);
		// codeSuccess calls the base handler before finishing. reLogin calls saveUserInfo again,
		// which shows the wait dialog again and builds a fresh request from the current field
		// values.
		webStatus.setWebStatueListener(new BaseWebStatus(this, null) {
			public void codeSuccess(AllStatus allStatus) {
				super.codeSuccess(allStatus);
				mActivity.finish();
			}

			public void reLogin() {
				saveUserInfo();
			};
		});
		webStatus.getData(HttpUtil.METHOD_POST, webData);
	}
}
