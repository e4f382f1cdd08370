/*
 * Two-button confirmation dialog with a text message, which reports the user's choice through an
 * OnOKListener. The constructor inflates the layout and wires both buttons, so the content and
 * button texts can be set at any time afterwards.
 */
package com.xy.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selmelio.playtianjin.R;

public class DialogOKCancel extends Dialog {
	private TextView mTvContent;
	private Button mBtnOk;
	private Button mBtnCancel;
	public DialogOKCancel(Context context) {
		super(context, R.style.InfoDialogTheme);
		setView(R.layout.ui_dialog_ok_cancel);
		setListener();
	}
	/**
	 * Fills the three view fields that setListener and the setters rely on; an id missing from the
	 * layout leaves its field null.
	 */
	public void setView(int layout) {
		View view = LayoutInflater.from(getContext()).inflate(layout, null);
		super.setContentView(view);
		mTvContent = (TextView) findViewById(R.id.tvContent);
		mBtnOk = (Button) findViewById(R.id.btnOK);
		mBtnCancel = (Button) findViewById(R.id.btnCancel);
	}

	private void setListener() {
		mBtnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (OnOKListener != null) {
					OnOKListener.Cancel();
				}
				cancel();
			}
		});
		mBtnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// OK only notifies the listener; the dialog stays open unless the listener closes
				// it.
				if (OnOKListener != null) {
					OnOKListener.OK();
				}
			}
		});
	}

	public void setContent(String message) {
		mTvContent.setText(message);
	}

	public void setOnOKListener(OnOKListener Listener) {
		this.OnOKListener = Listener;
	}

	public void setOKText(String content){
		mBtnOk.setText(content);
	}
	public void setCancelText(String content){
		mBtnCancel.setText(content);
	}
	public interface OnOKListener {
		void OK();
		void Cancel();
	}

	private OnOKListener OnOKListener;

}
