/*
 * Wraps one profile row: a left label, a right value label and an edit field, all in one given
 * view. Editable rows swap the value label for the field on tap and show the keyboard. They swap
 * back when the field loses focus. setHideEditText copies the field text into the label, or shows
 * a placeholder when the field is empty. setRightText fills both the label and the field, so an
 * edit starts from the shown value.
 */
package com.selmelio.playtianjin.user.info;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selmelio.playtianjin.R;

public class UserDetailItem {

	private View mView;
	private TextView mTvLeft, mTvRight;
	private EditText edtContent;

	public UserDetailItem(View view, boolean isClick) {
		mView = view;
		findViewById();
		// Read-only rows get no listeners, so tapping their value does nothing.
		if (isClick)
			setListener();
	}

	private void findViewById() {
		mTvLeft = (TextView) mView.findViewById(R.id.tvLeft);
		mTvRight = (TextView) mView.findViewById(R.id.tvRight);
		edtContent = (EditText) mView.findViewById(R.id.edtContent);
	}

	private void setListener() {
		edtContent.setTextColor(Color.BLACK);
		mTvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTvRight.setVisibility(View.GONE);
				edtContent.setVisibility(View.VISIBLE);
				edtContent.setFocusable(true);
				edtContent.requestFocus();
				InputMethodManager im = (InputMethodManager) mView.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				im.showSoftInput(edtContent, 0);
			}
		});
		edtContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Hides only once focus has left the field, committing its text to the label.
				if (!edtContent.hasFocus()) {
					setHideEditText();
				}
			}
		});
	}

	public void setHideEditText() {
		mTvRight.setVisibility(View.VISIBLE);
		edtContent.setVisibility(View.GONE);
		String mText = edtContent.getText().toString();
		// An empty field shows a gray placeholder instead of a blank label; the field itself stays
		// empty, so saving reads "".
		if (mText.equals("")) {
			mTvRight.setText("未填写");
			mTvRight.setTextColor(mView.getContext().getResources()
					.getColor(R.color.default_deep_gray));
		} else {
			setRightText(mText);
		}
		InputMethodManager im = (InputMethodManager) mView.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(edtContent.getWindowToken(), 0);
	}

	public void setLeftText(String text) {
		mTvLeft.setText(text);
	}

	public void setRightText(String text) {
		// The texts "null" and "0" are not shown and leave the row unchanged; for example, a
		// stored age of "0" keeps the earlier text.
		if (!text.equals("null") && !text.equals("0")) {
			mTvRight.setText(text);
			edtContent.setText(text);
			mTvRight.setTextColor(mView.getContext().getResources()
					.getColor(R.color.default_deep_gray));
		}
	}

	/**
	 * @return the edtContent
	 */
	public EditText getEdtContent() {
		return edtContent;
	}

}
