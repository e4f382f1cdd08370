/*
 * Confirmation dialog in InfoDialogTheme. The constructor inflates dialog_delete_shopping, binds
 * the two buttons and the title, and then wires the clicks. Cancel only closes the dialog. Submit
 * calls the optional listener first and then closes it, so the callback runs while the dialog is
 * still showing.
 */
package com.selmelio.playtianjin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selmelio.playtianjin.R;

public class DeleteDialog extends Dialog {
	
	private Button mBtnCancel, mBtnSubmit;
	private TextView mTvTitle;
	private onSubmitListener onSubmitListener;
	
	public DeleteDialog(Context context) {
		super(context, R.style.InfoDialogTheme);
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_delete_shopping, null);
		super.setContentView(view);
		findViewById();
		setListener();
	}
	
	private void findViewById(){
		mBtnCancel = (Button) super.findViewById(R.id.btnCancel);
		mBtnSubmit = (Button) super.findViewById(R.id.btnSubmit);
		mTvTitle = (TextView) super.findViewById(R.id.tvTitle);
	}
	
	private void setListener(){
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				cancel();
			}
		});
		mBtnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A null listener is allowed, and the dialog still closes.
				if (onSubmitListener != null) onSubmitListener.submit();
				cancel();
			}
		});
	}
	
	/**
	 * This overloads Dialog.setTitle with a String parameter, so calls with a String land here and
	 * fill the layout's tvTitle instead of the window title.
	 */
	public void setTitle(String title){
		mTvTitle.setText(title);
	}
	
	public void setOnSubmitListener(onSubmitListener onSubmitListener){
		this.onSubmitListener = onSubmitListener;
	}
	
	public interface onSubmitListener{
		void submit();
	}
}
