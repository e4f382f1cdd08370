/*
 * Registers an account by phone number through three chained requests: register, then log in with
 * the fixed password field, then fetch the user info. Each request starts the next one only from
 * its codeSuccess callback. mPhone is read on click and is used by every step and by the saved
 * data. The register button is disabled before the chain starts and is handed to each
 * BaseWebStatus. A login failure re-enables it, and success saves the account, posts LoginEvent
 * and finishes the activity.
 */
package com.selmelio.playtianjin.user.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.pelbenia.http.HttpRequest;
import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.DataManage;
import com.selmelio.playtianjin.data.SaveUserData;
import com.selmelio.playtianjin.event.LoginEvent;
import com.selmelio.playtianjin.user.UserLoginFragment;
import com.selmelio.playtianjin.user.WebRegister;
import com.selmelio.playtianjin.user.WebUserInfo;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebLogin;
import com.selmelio.playtianjin.web.WebStatus;
import com.xy.base.BaseService;
import com.xy.base.BaseTitleFragment;
import com.xy.ui.InfoDialog;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 手机号注册：用手机号和邀请码（不填为默认推荐人）注册，
 * 再用默认密码登录，保存用户信息后关闭
 */
public class RegisterPhoneFragment extends BaseTitleFragment {

	// 注册后登录用的默认密码
	private final String password = "123456";

	private EditText mEdtPhone;
	private EditText mEdtInvite;
	private Button mBtnRegister;

	/**
	 * Phone number read from the form when the button is tapped; it must be set before WebRegister
	 * runs, because the register, login and user-info requests all read it.
	 */
	private String mPhone;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.activity_register_phone, null);
		return mView;
	}

	@Override
	protected void setTitle() {
		mPageName = "注册";
		mBaseTitle.setTitle("注册");
		super.setDefaultBack();
	}

	@Override
	protected void findViewById() {
		super.findViewById();
		mEdtPhone = (EditText) mView.findViewById(R.id.edtPhone);
		mEdtInvite = (EditText) mView.findViewById(R.id.edtInvite);
		mBtnRegister = (Button) mView.findViewById(R.id.btnRegister);
	}

	@Override
	protected void setListener() {
		mBtnRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number is trimmed before the checks, so spaces around it are neither
				// validated nor sent.
				mPhone = mEdtPhone.getText().toString().trim();
				if (mPhone.equals("")) {
					InfoDialog.ShowErrorDialog(mActivity, "手机号不能为空");
				} else if (!DataManage.isMobileNO(mPhone)) {
					InfoDialog.ShowErrorDialog(mActivity, "请输入正确的手机号");
				} else {
					String invite = mEdtInvite.getText().toString().trim();
					if (invite.equals("")) {
						// An empty invite code falls back to the default referrer held in
						// UserLoginFragment.Invite.
						invite = UserLoginFragment.Invite;
					}
					// The button is disabled before the request, so a second tap cannot start
					// another registration while this one runs.
					mBtnRegister.setEnabled(false);
					showWaitDialog(mActivity, "正在注册，请稍候。。。");
					WebRegister(invite);
				}
			}
		});
	}

	@Override
	protected void initWebData() {

	}

	/**
	 * 用户注册
	 * */
	private void WebRegister(String invite) {
		WebRegister webData = new WebRegister(mActivity);
		webData.setUserName(mPhone);// 用户名
		webData.setInvite(invite);// 推荐人
		WebStatus webStatus = new WebStatus(mActivity);
		// Only the register request calls setIsAddHead(false); the login and user-info requests
		// leave that setting as it is.
		webStatus.setIsAddHead(false);
		webStatus.setWebStatueListener(new BaseWebStatus(this, mBtnRegister) {
			public void codeSuccess(AllStatus allStatus) {
				// 注册成功后登录
				WebLogin();
			};

			// Empty override: a re-login signal during registration does nothing here.
			public void reLogin() {
			};
		});
		webStatus.getData(HttpUtil.METHOD_POST, webData);
	}

	/**
	 * 用户登录
	 * */
	private void WebLogin() {
		WebLogin webData = new WebLogin(mActivity);
		webData.setUserName(mPhone);
		webData.setPassword(password);
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.setLogin(true);
		webStatus.setWebStatueListener(new BaseWebStatus(this, mBtnRegister) {
			public void codeSuccess(AllStatus allStatus) {
				WebUserInfo();
			};

			public void reLogin() {
			};

			public void connectFailed(HttpRequest request, Exception e) {
				// A VolleyError with a networkResponse means the server answered with an error,
				// which shows 登录失败; without one, the connection itself failed.
				VolleyError error = (VolleyError) e;
				closeDialog();
				mBtnRegister.setEnabled(true);
				if (error.networkResponse != null) {
					InfoDialog.ShowErrorDialog(mActivity, "登录失败");
				} else {
					InfoDialog.ShowErrorDialog(mActivity, "网络连接失败");
				}
			}
		});
		webStatus.getData(HttpUtil.METHOD_POST, webData);
	}

	/**
	 * 获取用户信息
	 * */
	private void WebUserInfo() {
		final WebUserInfo webData = new WebUserInfo(mActivity);
		webData.setUserName(mPhone);
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.setWebStatueListener(new BaseWebStatus(this, mBtnRegister) {
			public void codeSuccess(AllStatus allStatus) {
				// Only the first parsed item is used. When it is present, the user id is stored,
				// the push tags are set and successLogin ends the flow.
				Map<String, Object> map = webData.getListItems(allStatus)
						.get(0);
				if (map != null) {
					SaveUserData.SaveUserId(mActivity, map.get("userId")
							.toString());
					BaseService.setJPushTags(mActivity);
					successLogin(map);
				} else {
					// With no user data, the base handler's default success handling runs first,
					// and then the error dialog is shown.
					super.codeSuccess(allStatus);
					InfoDialog.ShowErrorDialog(mActivity, "获取用户信息失败");
				}
			}

			public void reLogin() {
				// On a re-login signal, the user-info fetch is repeated with the same mPhone.
				WebUserInfo();
			};
		});
		webStatus.getData(HttpUtil.METHOD_GET, webData);
	}

	/**
	 * 登录成功：保存用户并关闭
	 * */
	private void successLogin(Map<String, Object> map) {
		closeDialog();
		SaveUserData.SaveUserName(mActivity, mPhone);
		// The phone number and the fixed password field are stored as the account's name and
		// password.
		SaveUserData.SavePassword(mActivity, password);
		// The avatar is saved only when the user-info map has one.
		if (map.get("avatar") != null) {
			SaveUserData.SaveUserAvater(mActivity, map.get("avatar")
					.toString());
		}
		// Posts LoginEvent with the user-info map on the default bus, then closes the screen.
		EventBus.getDefault().post(new LoginEvent(map));
		mActivity.finish();
	}

}
