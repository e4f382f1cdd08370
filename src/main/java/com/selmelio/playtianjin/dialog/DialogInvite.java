/*
 * Dialog that asks for an invite code. The constructor inflates dialog_invite, finds the content
 * text, the input and two buttons, and then wires the clicks. OK trims the input and passes it to
 * the OnOKListener only when it is not empty; otherwise it shows an error dialog. In both cases
 * the dialog stays open, so closing it is left to the caller. Cancel closes it, and show and
 * dismiss do nothing once the owning activity is finishing.
 */
package com.selmelio.playtianjin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selmelio.playtianjin.R;
import com.xy.ui.InfoDialog;

public class DialogInvite extends Dialog {

	private Button mBtnCancel, mBtnOk;
	private EditText mEdtInvite;
	private TextView mTvContent;
	private OnOKListener OnOKListener;
	private Activity mActivity;

	public DialogInvite(Context context) {
		super(context, R.style.InfoDialogTheme);
		// The context must be an Activity or this cast throws ClassCastException. The activity is
		// kept for the finishing checks and the error dialog.
		mActivity = (Activity) context;
		setView(R.layout.dialog_invite);
		setListener();
	}

	/**
	 * Any layout passed in needs the tvContent, btnOK, btnCancel and edtInvite ids, or the casts
	 * and later calls fail.
	 */
	public void setView(int resLayoutId) {
		View view = LayoutInflater.from(getContext()).inflate(resLayoutId,
				null);
		super.setContentView(view);
		mTvContent = (TextView) findViewById(R.id.tvContent);
		mBtnOk = (Button) findViewById(R.id.btnOK);
		mBtnCancel = (Button) findViewById(R.id.btnCancel);
		mEdtInvite = (EditText) findViewById(R.id.edtInvite);
	}

	private void setListener() {
		mBtnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		mBtnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For example, input "  abc " trims to "abc" and is passed on. Input that is all
				// blanks trims to "" and shows the error instead.
				if (!mEdtInvite.getText().toString().trim().equals("")) {
					if (OnOKListener != null)
						OnOKListener.OK(mEdtInvite.getText().toString().trim());
				} else {
					InfoDialog.ShowErrorDialog(mActivity, "请输入邀请码");
				}

			}
		});
	}

	public void setContent(String content) {
		mTvContent.setText(content);
	}

	public OnOKListener getOnOKListener() {
		return OnOKListener;
	}

	public void setOnOKListener(OnOKListener onOKListener) {
		OnOKListener = onOKListener;
	}

	@Override
	public void show() {
		if (mActivity != null && !mActivity.isFinishing()) {
			super.show();
		}
	}

	@Override
	public void dismiss() {
		if (mActivity != null && !mActivity.isFinishing()) {
			super.dismiss();
		}
	}

	public interface OnOKListener {
		void OK(String invite);
	}

}
