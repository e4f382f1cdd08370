/*
 * Keeps a sex code in step with two radio buttons found in a given view. The constructor looks up
 * the buttons and then attaches their listeners, so the view must already hold radioMan and
 * radioFemale. User taps change the code through the listeners. setCurrentSex goes the other way:
 * it stores a code and checks the matching button.
 */
package com.selmelio.playtianjin.user.info;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.selmelio.playtianjin.R;

public class SexItem {
	private View mView;
	private RadioButton mBtnMan, mBtnFemale;
	/**
	 * Stays Sex_Default until a button is checked or setCurrentSex is called.
	 */
	private int CurrentSex = CommonConstant.Sex_Default;

	public SexItem(View view) {
		mView = view;
		findViewById();
		setListener();
	}

	private void findViewById() {
		mBtnMan = (RadioButton) mView.findViewById(R.id.radioMan);
		mBtnFemale = (RadioButton) mView.findViewById(R.id.radioFemale);
	}

	private void setListener() {
		mBtnMan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Only the newly checked button writes the code; the unchecked callback does
				// nothing, so the value is not cleared while the other button takes over.
				if (isChecked) {
					CurrentSex = CommonConstant.Sex_Man;
				}
			}
		});
		mBtnFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					CurrentSex = CommonConstant.Sex_Female;
				}
			}
		});
	}

	/**
	 * @return the CurrentSex
	 */
	public int getCurrentSex() {
		return CurrentSex;
	}

	/**
	 * @param currentSex
	 *            the CurrentSex to set
	 */
	public void setCurrentSex(int currentSex) {
		CurrentSex = currentSex;
		// Codes other than man or female, such as Sex_Default, are stored but leave both buttons
		// as they are.
		switch (CurrentSex) {
		case CommonConstant.Sex_Man:
			mBtnMan.setChecked(true);
			break;
		case CommonConstant.Sex_Female:
			mBtnFemale.setChecked(true);
			break;
		}
	}

}
