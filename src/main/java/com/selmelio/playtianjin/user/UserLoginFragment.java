/*
 * Handles third-party login. A platform button asks ShareSDK for the user profile, and the
 * PlatformActionListener callbacks relay the outcome through a Handler to handleMessage. There, a
 * server check decides the path: an existing account logs in directly, while a new one first
 * registers with a referrer taken from an invite dialog or the default. After login, the platform
 * nickname and icon are pushed to the profile and user info is fetched. The id, name, password and
 * avatar are saved, a LoginEvent is posted on EventBus, and the activity finishes. Other buttons
 * switch to input login or phone registration.
 */
package com.selmelio.playtianjin.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.VolleyError;
import com.pelbenia.http.HttpRequest;
import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.SaveUserData;
import com.selmelio.playtianjin.dialog.DialogInvite;
import com.selmelio.playtianjin.event.LoginEvent;
import com.selmelio.playtianjin.user.register.RegisterPhoneActivity;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebLogin;
import com.selmelio.playtianjin.web.WebStatus;
import com.xy.base.BaseService;
import com.xy.base.BaseTitleFragment;
import com.xy.ui.InfoDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class UserLoginFragment extends BaseTitleFragment implements
		View.OnClickListener, Handler.Callback, PlatformActionListener {

	// 默认推荐人
	public static final String Invite = "100002";

	// **** 第三方登陆相关*****************
	private static final int MSG_AUTH_CANCEL = 2;
	/**
	 * These codes, together with MSG_AUTH_CANCEL, are the message kinds that the platform
	 * callbacks send and handleMessage switches on.
	 */
	private static final int MSG_AUTH_ERROR = 3;
	private static final int MSG_AUTH_COMPLETE = 4;
	/**
	 * Created in onCreateView with this fragment as its Callback. Messages from the platform
	 * callbacks therefore reach handleMessage on the thread that created the Handler, whichever
	 * thread the callbacks ran on.
	 */
	private Handler handler;

	// **************
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.activity_user_login, null);
		// Must exist before authorize runs, because onComplete, onError and onCancel all send
		// through it.
		handler = new Handler(this);
		return mView;
	}

	@Override
	protected void setTitle() {
		mPageName = "登录";
		mBaseTitle.setTitle("登录");
		super.setDefaultBack();
	}

	private Button mBtnOtherLogin;
	private Button mBtnRegister;

	@Override
	protected void findViewById() {
		super.findViewById();
		mBtnOtherLogin = (Button) mView.findViewById(R.id.btnOtherLogin);
		mBtnRegister = (Button) mView.findViewById(R.id.btnRegister);
	}

	@Override
	protected void setListener() {
		mView.findViewById(R.id.btnWeixin).setOnClickListener(this);
		mBtnOtherLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons finish this screen right after starting the next one, so going back
				// does not return here.
				Intent intent = new Intent();
				intent.setClass(mActivity, UserLoginInputActivity.class);
				mActivity.startActivity(intent);
				mActivity.finish();
			}
		});
		mBtnRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mActivity, RegisterPhoneActivity.class);
				mActivity.startActivity(intent);
				mActivity.finish();
			}
		});
	}

	@Override
	protected void initWebData() {

	}

	/**
	 * Remembers the last platform button pressed and stays zero until one is. onResume reads it.
	 */
	private int mId;

	/**
	 * Each case starts authorization first and then records the button id in mId.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnWeixin: {
			Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
			authorize(wechat);
			mId = R.id.btnWeixin;
		}
			break;
		case R.id.btnQQ: {
			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			authorize(qq);
			mId = R.id.btnQQ;
		}
			break;
		case R.id.btnWeibo: {
			Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
			authorize(sina);
			mId = R.id.btnWeibo;
		}
			break;
		default:
			break;
		}
	}

	private void authorize(Platform plat) {
		// Shows the wait dialog, registers this fragment as the listener, then requests the user
		// profile. The result comes back through onComplete, onError or onCancel.
		super.showWaitDialog(mActivity, "正在登陆请稍候。。。");
		plat.setPlatformActionListener(this);
		plat.SSOSetting(false);
		plat.showUser(null);
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// Only the user-info action is forwarded. The platform name and result map are packed into
		// an Object[] so handleMessage can look the platform up again by name.
		if (action == Platform.ACTION_USER_INFOR) {
			Message msg = new Message();
			msg.what = MSG_AUTH_COMPLETE;
			msg.obj = new Object[] { platform.getName(), res };
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// Only user-info errors reach the UI, but the stack trace is printed for every action.
		if (action == Platform.ACTION_USER_INFOR) {
			handler.sendEmptyMessage(MSG_AUTH_ERROR);
		}
		t.printStackTrace();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			handler.sendEmptyMessage(MSG_AUTH_CANCEL);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Cancel and error show a toast and close the wait dialog. Completion leaves the dialog
		// open while the server check runs. Returning false lets the Handler's own handleMessage
		// run as well.
		switch (msg.what) {
		case MSG_AUTH_CANCEL: {
			Toast.makeText(mActivity, "取消授权", Toast.LENGTH_SHORT).show();
			super.closeDialog();
		}
			break;
		case MSG_AUTH_ERROR: {
			Toast.makeText(mActivity, "授权失败", Toast.LENGTH_SHORT).show();
			super.closeDialog();
		}
			break;
		case MSG_AUTH_COMPLETE: {
			Object[] objs = (Object[]) msg.obj;
			// Only the name in objs[0] is used. Profile data is read later from the platform's
			// stored db rather than from the result map.
			Platform platform = ShareSDK.getPlatform((String) objs[0]);
			WebCheckUser(platform);
		}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * 获取用户名称
	 * */
	private String getUserName(Platform platform) {
		// WeChat uses the stored unionid, and every other platform uses getUserId. The same value
		// feeds the check, registration, login and the saved user name, so they all agree.
		String name = platform.getDb().getUserId();
		if (platform.getName().equals(Wechat.NAME)) {
			name = platform.getDb().get("unionid");
		}
		return name;
	}

	/**
	 * 判断改账号是否是第一次登陆
	 * */
	private void WebCheckUser(final Platform platform) {
		String name = getUserName(platform);
		final WebCheckuser webData = new WebCheckuser(mActivity, name);
		WebStatus webStatus = new WebStatus(mActivity);
		// Like registration, this request is sent with setIsAddHead(false).
		webStatus.setIsAddHead(false);
		webStatus.setWebStatueListener(new BaseWebStatus(this, null) {
			public void codeSuccess(AllStatus allStatus) {
				// Only the exact string "true" leads to login. Any other result opens the invite
				// dialog and registers.
				if (allStatus.getResult().equals("true")) {
					// 该用户存在
					WebLogin(platform, password);
				} else {
					DialogInvite dialog = new DialogInvite(mActivity);
					// setCancelable(false) stops back and outside taps from dismissing it. If the
					// dialog is still cancelled, the wait dialog closes and registration uses the
					// default referrer Invite.
					dialog.setCancelable(false);
					dialog.setOnOKListener(new DialogInvite.OnOKListener() {
						@Override
						public void OK(String value) {
							WebRegister(platform, value);
						}
					});
					dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							closeDialog();
							WebRegister(platform, Invite);
						}
					});
					dialog.show();
				}
			}

			public void reLogin() {
			};
		});
		webStatus.getData(HttpUtil.METHOD_GET, webData);
	}

	/**
	 * Every third-party login uses this one fixed value, both for existing accounts and right
	 * after registration. successLogin also saves it locally.
	 */
	private final String password = "123456";

	/**
	 * 用户登录
	 * */
	private void WebLogin(final Platform platform, final String password) {
		WebLogin webData = new WebLogin(mActivity);
		String name = getUserName(platform);
		webData.setUserName(name);
		webData.setPassword(password);
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.setLogin(true);
		webStatus.setWebStatueListener(new BaseWebStatus(this, null) {
			public void codeSuccess(AllStatus allStatus) {
				// 登录成功
				// 保存数据
				loginSuccess(platform, password);
			};

			public void reLogin() {
			};

			// The exception is cast to VolleyError. A networkResponse means the server answered,
			// so a login-failed message is shown; none means the network failed. Both paths close
			// the wait dialog first.
			public void connectFailed(HttpRequest request, Exception e) {
				VolleyError error = (VolleyError) e;
				if (error.networkResponse != null) {
					closeDialog();
					InfoDialog.ShowErrorDialog(mActivity, "登录失败");
				} else {
					closeDialog();
					InfoDialog.ShowErrorDialog(mActivity, "网络连接失败");
				}
			}
		});
		webStatus.getData(HttpUtil.METHOD_POST, webData);
	}

	/**
	 * 登录成功处理函数
	 * */
	private void loginSuccess(final Platform platform, final String password) {
		// 保存数据
		saveUserInfo(platform, password);
	}

	private void saveUserInfo(final Platform platform, final String password) {
		WebUserInfoChange webData = new WebUserInfoChange(mActivity);
		// On every login, the server-side nickname and avatar are replaced with the platform's
		// name and icon before user info is fetched. reLogin retries this step.
		webData.setNickName(platform.getDb().getUserName());
		webData.setAvater(platform.getDb().getUserIcon());
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.setWebStatueListener(new BaseWebStatus(this, null) {
			public void codeSuccess(AllStatus allStatus) {
				// 获取用户信息
				WebUserInfo(platform, password);
			};

			public void reLogin() {
				saveUserInfo(platform, password);
			};
		});
		webStatus.getData(HttpUtil.METHOD_POST, webData);
	}

	/**
	 * 获取用户信息
	 * */
	private void WebUserInfo(final Platform platform, final String password) {
		final WebUserInfo webData = new WebUserInfo(mActivity);
		String name = getUserName(platform);
		webData.setUserName(name);
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.setWebStatueListener(new BaseWebStatus(this, null) {
			public void codeSuccess(AllStatus allStatus) {
				// 获取用户信息成功
				Map<String, Object> map = webData.getListItems(allStatus)
						.get(0);
				if (map != null) {
					// The user id is saved before setJPushTags and successLogin run.
					SaveUserData.SaveUserId(mActivity, map.get("userId")
							.toString());
					BaseService.setJPushTags(mActivity);
					successLogin(platform, password, map);
				}
			}

			public void reLogin() {
				// 重新获取用户信息
				WebUserInfo(platform, password);
			};
		});
		webStatus.getData(HttpUtil.METHOD_GET, webData);
	}

	/**
	 * 登录成功界面处理
	 * */
	private void successLogin(final Platform platform, final String password,
			Map<String, Object> map) {
		// Saves the name from getUserName, the fixed password, and the avatar only if the server
		// returned one. Subscribers receive the whole info map in the LoginEvent before the screen
		// finishes.
		closeDialog();
		String name = getUserName(platform);
		SaveUserData.SaveUserName(mActivity, name);
		SaveUserData.SavePassword(mActivity, password);
		if (map.get("avatar") != null) {
			SaveUserData.SaveUserAvater(mActivity, map.get("avatar")
					.toString());
		}
		EventBus.getDefault().post(new LoginEvent(map));
		mActivity.finish();
	}

	/**
	 * 用户注册
	 * */
	private void WebRegister(final Platform platform, String invite) {
		WebRegister webData = new WebRegister(mActivity);
		String name = getUserName(platform);
		webData.setUserName(name);// 用户名
		// The platform name and its raw user id go alongside the user name. For WeChat the user
		// name is the unionid, so the two ids can differ.
		webData.setRegisterPlatform(platform.getName());// 平台名称
		webData.setInvite(invite);// 推荐人
		webData.setOpenid(platform.getDb().getUserId());// openid
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.setIsAddHead(false);
		webStatus.setWebStatueListener(new BaseWebStatus(this, null) {
			public void codeSuccess(AllStatus allStatus) {
				// 注册成功
				registerSuccess(platform);
			};

			public void reLogin() {
			};
		});
		webStatus.getData(HttpUtil.METHOD_POST, webData);
	}

	/**
	 * 注册成功
	 * */
	private void registerSuccess(final Platform platform) {
		// 登录
		WebLogin(platform, password);
	}

	@Override
	public void onResume() {
		super.onResume();
		// After a WeChat authorization, a timer closes the wait dialog after 1000 * 3L ms and then
		// cancels its own thread. mId stays set, so every later resume arms a new timer.
		if (mId == R.id.btnWeixin) {
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					closeDialog();
					// 用完就结束这个 Timer 的线程
					timer.cancel();
				}
			}, 1000 * 3L);
		}
	}

}
