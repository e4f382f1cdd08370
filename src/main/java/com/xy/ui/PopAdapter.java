/*
 * Lists an array of titles inside a PopupWindow and highlights a row while it is pressed. On
 * release it closes the popup and reports the row's index to an OnPopListSelected. The popup must
 * already have a content view, since the constructor takes its Context from it. Rows reuse their
 * views through a HoldView tag.
 */
package com.xy.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmelio.playtianjin.R;

public class PopAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private PopupWindow mPopupWindow;
	String[] mList;
	public PopAdapter(PopupWindow PopupWindow, String[] title) {
		this.mPopupWindow = PopupWindow;
		mContext=PopupWindow.getContentView().getContext();
		mLayoutInflater = LayoutInflater.from(mContext);
		mList = title;
	}

	@Override
	public int getCount() {
		return mList.length;
	}

	@Override
	public Object getItem(int position) {
		// Items are identified only by position: getItem returns the index itself and every row
		// has id 0.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int index, View view, ViewGroup parent) {
		HoldView holdView;
		if (view == null) {
			view = mLayoutInflater.inflate(R.layout.ui_pop_item, null);
			holdView = new HoldView();
			holdView.textView = (TextView) view.findViewById(R.id.textView);
			holdView.layout = (FrameLayout) view.findViewById(R.id.layout);
			view.setTag(holdView);
		} else
			holdView = (HoldView) view.getTag();
		final TextView textView = holdView.textView;
		textView.setText(mList[index]);
		final FrameLayout layout = holdView.layout;
		// Colors are reset on every bind because a recycled row may still show the pressed state.
		layout.setBackgroundResource(R.color.main_tab_pop_list_bg);
		textView.setTextColor(mContext.getResources().getColor(
				R.color.main_tab_pop_text_unselect));
		// Returns true for every event, so the row's layout consumes the whole touch itself. On
		// release the popup is dismissed before the callback runs.
		layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					layout.setBackgroundResource(R.color.main_tab_pop_selected);
					textView.setTextColor(mContext.getResources().getColor(
							R.color.main_tab_pop_text_selected));
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					layout.setBackgroundResource(R.color.main_tab_pop_list_bg);
					textView.setTextColor(mContext.getResources().getColor(
							R.color.main_tab_pop_text_unselect));
					mPopupWindow.dismiss();
					if (PopListSelected != null)
						PopListSelected.PopListSelected(index);
				}
				return true;
			}
		});
		return view;
	}

	private OnPopListSelected PopListSelected;

	public void setOnPopListSelected(OnPopListSelected mOnPopListSelected) {
		this.PopListSelected = mOnPopListSelected;
	}

	public static interface OnPopListSelected {
		public void PopListSelected(int index);
	}

	/**
	 * Caches the two views that are looked up once per inflated row.
	 */
	static class HoldView {
		public TextView textView;
		public FrameLayout layout;
	}

}
