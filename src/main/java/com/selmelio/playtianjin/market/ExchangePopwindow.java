/*
 * Shows a drop-down grid of category tags under a tapped button, with an arrow centered under that
 * button. Before each show, initValue puts a "全部" entry at the head of the list and marks only the
 * entry at mCurrentValue as selected. Tapping a tag dismisses the window, stores the position and
 * reports it to the listener. Positions include the leading "全部" entry, so position 0 means all
 * categories.
 */
package com.selmelio.playtianjin.market;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.selmelio.playtianjin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExchangePopwindow {

	private View mView;
	private View mParentView;
	private Context mContext;
	private AutoPopupWindow mPopupWindow;
	private GridView mGridView;
	private ImageView mImgArrow;
	private ExchangeClassifyAdapter mAdapter;
	/**
	 * Index of the selected tag in ListItems, counting the leading "全部" entry. It starts at 0.
	 */
	private int mCurrentValue = 0;
	protected List<Map<String, Object>> ListItems = new ArrayList<Map<String, Object>>();

	public ExchangePopwindow(View parentView) {
		mContext = parentView.getContext();
		mParentView = parentView;
		mView = LayoutInflater.from(mContext).inflate(
				R.layout.ui_pop_exchange_classify, null);
		findView();
		setListener();
	}

	private void findView() {
		mGridView = (GridView) mView.findViewById(R.id.gridview);
		mImgArrow = (ImageView) mView.findViewById(R.id.imgArrow);
	}

	private void setListener() {
		mAdapter = new ExchangeClassifyAdapter(mContext);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// mPopupWindow is created in showPopdownWindow, and grid clicks only happen while
				// it is showing.
				mPopupWindow.getPopupWindow().dismiss();
				mCurrentValue = position;
				if (OnPopupClickListener!=null) {
					OnPopupClickListener.Click(position);
				}
			}
		});
	}

	private void initValue() {
		Map<String, Object> mapAll = new HashMap<String, Object>();
		mapAll.put("tagName", "全部");
		if (!ListItems.isEmpty()) {
			// Only index 0 is checked, so a list already headed by "全部" gets no second copy. Every
			// head entry must have tagName, or toString throws.
			if (!ListItems.get(0).get("tagName").toString().equals("全部")) {
				ListItems.add(0, mapAll);
			}
		} else {
			ListItems.add(mapAll);
		}
		for (int x = 0; x < ListItems.size(); x++) {
			// The cast requires every entry to be a HashMap. The selection mark is written into
			// the maps themselves.
			HashMap<String, Object> map = (HashMap<String, Object>) ListItems
					.get(x);
			if (mCurrentValue == x) {
				map.put(ExchangeConstants.CurrentSelect, 1);
			} else {
				map.remove(ExchangeConstants.CurrentSelect);
			}
		}
		mAdapter.setListItems(ListItems);
		mAdapter.notifyDataSetChanged();
	}

	@SuppressWarnings("deprecation")
	public void showPopdownWindow(View view) {
		initValue();
		Rect rParent = new Rect();
		mParentView.getGlobalVisibleRect(rParent);
		Rect rButton = new Rect();
		view.getGlobalVisibleRect(rButton);
		// Example: a parent bottom of 1800, a button bottom of 300 and an arrow 20 high give a y
		// offset of 1480.
		int y = rParent.bottom - rButton.bottom
				- mImgArrow.getDrawable().getIntrinsicHeight();
		// The button's center minus half the arrow's width becomes the arrow's left padding. For
		// example, a button spanning 100–300 with an arrow 40 wide gives 180.
		int x = ((rButton.right - rButton.left) / 2 + rButton.left)
				- mImgArrow.getDrawable().getIntrinsicWidth() / 2;
		mImgArrow.setPadding(x, 0, 0, 0);
		// A new AutoPopupWindow is built for each show, holding the same content view.
		mPopupWindow = new AutoPopupWindow(mContext);
		mPopupWindow.init(mView);
		mPopupWindow.getPopupWindow().showAsDropDown(view, 0, y);// 0和y 是控制PopupWindow顶点位置的值
	}

	public void setListItems(List<Map<String, Object>> ListItems) {
		this.ListItems.clear();
		// The copy has its own list order, but its maps are the caller's, so the selection marks
		// also land in the caller's maps. mCurrentValue is kept, so the same index is selected
		// again in the new list.
		this.ListItems = new ArrayList<Map<String, Object>>(ListItems);
		// 弹窗开着时标签又到了：按新列表重画，点的位置才对得上列表
		if (mPopupWindow != null && mPopupWindow.getPopupWindow().isShowing()) {
			initValue();
		}
	}

	public List<Map<String, Object>> getListItems() {
		return ListItems;
	}

	private OnPopupClickListener OnPopupClickListener;

	public void setOnPopupClickListener(OnPopupClickListener onPopupClickListener) {
		OnPopupClickListener = onPopupClickListener;
	}

	public interface OnPopupClickListener {
		public void Click(int position);
	}
}
