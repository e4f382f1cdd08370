/* Stand-in for the outside date picker net.simonvt.datepicker.DatePickDialog (no registry serves it): a small replacement that hands on to Android's own DatePickerDialog. */
package net.simonvt.datepicker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Picks a date and reports it as "y-M-d", e.g. "2015-3-7". Months here are 1-based, both in
 * updateDate and in the result, so a result split on "-" can be fed back to updateDate.
 */
public class DatePickDialog {

	private final Context mContext;
	private final String mTitle;
	private int mYear;
	private int mMonth;
	private int mDay;
	private ICallBack mCallBack;
	private DatePickerDialog mDialog;

	public DatePickDialog(Context context, String title) {
		mContext = context;
		mTitle = title;
		Calendar today = Calendar.getInstance();
		mYear = today.get(Calendar.YEAR);
		mMonth = today.get(Calendar.MONTH) + 1;
		mDay = today.get(Calendar.DAY_OF_MONTH);
	}

	/** month is 1-based. */
	public void updateDate(int year, int month, int day) {
		mYear = year;
		mMonth = month;
		mDay = day;
		if (mDialog != null) {
			mDialog.updateDate(year, month - 1, day);
		}
	}

	public void show() {
		mDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				mYear = year;
				mMonth = monthOfYear + 1;
				mDay = dayOfMonth;
				// 回调在选定时才取，调用方可在 show() 之后再设
				if (mCallBack != null) {
					mCallBack.onClickListener(mYear + "-" + mMonth + "-" + mDay);
				}
			}
		}, mYear, mMonth - 1, mDay);
		mDialog.setTitle(mTitle);
		mDialog.show();
	}

	public void setOnClickListener(ICallBack callBack) {
		mCallBack = callBack;
	}

	public interface ICallBack {
		void onClickListener(String result);
	}
}
