/*
 * Invites friends by sharing one preset message. Each of six buttons shows a wait dialog and then
 * opens the same Share object on a named platform: SMS, WeChat, WeChat Moments, Weibo, QQ or
 * QZone. The shared listener closes the wait dialog and reports success or failure, and onResume
 * also closes it when the user comes back.
 */
package com.selmelio.playtianjin.user.middle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.share.OnShareListener;
import com.selmelio.playtianjin.share.Share;
import com.xy.base.BaseTitleFragment;
import com.xy.ui.InfoDialog;

// 邀约好友
public class UserInviteFragment extends BaseTitleFragment {
	private Button mBtnPhone, mBtnWX, mBtnWB, mBtnQQ, mBtnQQZone,
			mBtnWXMoments;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with no parent, so the layout parameters on its root are not
		// applied.
		mView = inflater.inflate(R.layout.activity_user_invite, null);
		return mView;
	}

	@Override
	protected void setTitle() {
		mPageName = "邀约好友";
		mBaseTitle.setTitle("邀约好友");
		// The title bar's set button gets a bordered background and finishes the hosting activity
		// when tapped.
		mBaseTitle.setSetButton(R.drawable.btn_default_main_border_bg,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mActivity.finish();
					}
				});
		mBaseTitle.getmBtnSet().setText("关闭");
	}

	@Override
	protected void findViewById() {
		super.findViewById();
		mBtnPhone = (Button) mView.findViewById(R.id.btnPhone);
		mBtnWX = (Button) mView.findViewById(R.id.btnWeixin);
		mBtnWB = (Button) mView.findViewById(R.id.btnWeibo);
		mBtnQQ = (Button) mView.findViewById(R.id.btnQQ);
		mBtnQQZone = (Button) mView.findViewById(R.id.btnQQZone);
		mBtnWXMoments = (Button) mView.findViewById(R.id.btnWechatMoments);
	}

	@Override
	protected void setListener() {
		// One Share instance serves every button, so its title and listener are set once here;
		// only the platform name changes from click to click.
		final Share share = new Share(mActivity);
		share.setmTitle("玩赚天津好礼多多，游戏多多，请相信我的邀请哦！");
		share.setOnShareListener(new OnShareListener() {
			@Override
			public void onSuccess(String title) {
				// Both callbacks close the wait dialog opened by the button before they show the
				// result.
				closeDialog();
				InfoDialog.ShowRightDialog(mActivity, "邀请成功");
			}

			@Override
			public void onFailed() {
				closeDialog();
				InfoDialog.ShowErrorDialog(mActivity, "邀请失败");
			}
		});
		mBtnPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The wait dialog stays up while the platform opens. It is closed when the share
				// reports back, or in onResume when the user comes back.
				UserInviteFragment.this.showWaitDialog(mActivity,"正在开启短信。。。");
				share.showShare(true, "ShortMessage");
			}
		});
		mBtnWX.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserInviteFragment.this.showWaitDialog(mActivity,"正在开启微信。。。");
				share.showShare(true, "Wechat");
			}
		});
		mBtnWB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserInviteFragment.this.showWaitDialog(mActivity,"正在开启微博。。。");
				share.showShare(true, "SinaWeibo");
			}
		});
		mBtnQQ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserInviteFragment.this.showWaitDialog(mActivity,"正在开启QQ。。。");
				share.showShare(true, "QQ");
			}
		});
		mBtnWXMoments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moments reuses the WeChat wait message but targets the "WechatMoments" platform.
				UserInviteFragment.this.showWaitDialog(mActivity,"正在开启微信。。。");
				share.showShare(true, "WechatMoments");
			}
		});

		mBtnQQZone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserInviteFragment.this.showWaitDialog(mActivity,"正在开启QQ空间。。。");
				share.showShare(true, "QZone");
			}
		});
	}

	@Override
	protected void initWebData() {
	}

	@Override
	public void onResume() {
		super.onResume();
		super.closeDialog();
	}
}
