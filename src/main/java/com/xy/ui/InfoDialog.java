/*
 * Shows a small status dialog with an icon and a message, closed by its OK button or by a touch
 * outside. Static helpers build and show error, success or warning variants. Each helper keeps the
 * last dialog in a shared static field, which setCancelListener and the handler also act on.
 */
package com.xy.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmelio.playtianjin.R;

public class InfoDialog extends Dialog {
	private ImageView mImgLogo;
	private TextView mTvContent;
	private Button mBtnOK;

	public InfoDialog(Context context) {
		super(context, R.style.InfoDialogTheme);
		setView(R.layout.ui_dialog_white);
	}

	public void setView(int layout) {
		View view = LayoutInflater.from(getContext()).inflate(layout, null);
		super.setContentView(view);
		mImgLogo = (ImageView) findViewById(R.id.imgLogo);
		mTvContent = (TextView) findViewById(R.id.tvContent);
		mBtnOK = (Button) findViewById(R.id.btnOK);
		if (mBtnOK != null) {
			mBtnOK.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

	/**
	 * If the image is an AnimationDrawable, stopping before starting replays it from the first
	 * frame; a static image fails the cast and the exception is ignored.
	 */
	public void setLog(int img) {
		mImgLogo.setImageResource(img);
		try {
			AnimationDrawable anim = (AnimationDrawable) mImgLogo
					.getDrawable();
			anim.stop();
			anim.start();
		} catch (Exception e) {
		}
	}

	public void setContent(String message) {
		mTvContent.setText(message);
	}

	private static InfoDialog dialog;

	public static InfoDialog ShowErrorDialog(Context context, String info) {
		if (context != null) {
			try {
				dialog = new InfoDialog(context);
				dialog.setContent(info);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setLog(R.mipmap.ui_dialog_fail);
				dialog.show();
			} catch (Exception e) {
			}
		}
		// Returns the static field, so a null context yields the previously shown dialog, or null
		// if none has been shown.
		return dialog;
	}

	public static InfoDialog ShowRightDialog(Context context, String info) {
		if (context != null) {
			try {
				dialog = new InfoDialog(context);
				dialog.setContent(info);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setLog(R.mipmap.ui_dialog_success);
				dialog.show();
			} catch (Exception e) {
			}
		}
		return dialog;
	}

	public static void ShowExclamationDialog(Context context, String info,
			DialogInterface.OnCancelListener onCancelListener) {
		if (context != null) {
			dialog = new InfoDialog(context);
			dialog.setContent(info);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setLog(R.mipmap.ui_dialog_exclamation);
			dialog.show();
			// Unlike the other helpers, this one lets exceptions propagate, and it attaches the
			// cancel listener after the dialog is shown.
			dialog.setOnCancelListener(onCancelListener);
		}
	}

	public static void setCancelListener(DialogInterface.OnDismissListener listener) {
		dialog.setOnDismissListener(listener);
	}

	/**
	 * Any message dismisses whichever dialog the static field holds; failures are ignored.
	 */
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				dialog.dismiss();
			} catch (Exception E) {
			}
		};

	};
}
