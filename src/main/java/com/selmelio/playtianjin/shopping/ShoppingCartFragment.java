/*
 * Shows the cart as a list, with a bottom bar for select-all, the total price and checkout.
 * Selection is kept in checkset, a set of package ids that this fragment shares with each
 * ShoppingCartItem. Rows and the select-all box write to it, setPrice sums the checked rows, and
 * setOrder turns those rows into the checkout list. Row buttons call UpdateCart and DeleteCart,
 * which send the request and on success update the list, the total and the bottom bar. The whole
 * cart reloads on every resume and on every pull.
 */
package com.selmelio.playtianjin.shopping;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.user.data.OrderData;
import com.selmelio.playtianjin.user.data.OrderTransmit;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebStatus;
import com.selmelio.playtianjin.wxapi.WXPayEntryActivity;
import com.xy.base.BottomListViewFragment;
import com.xy.ui.InfoDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

/**
 * 购物车界面
 * 
 */
public class ShoppingCartFragment extends BottomListViewFragment {
	private static final String TAG = "ShoppingCartFragment";
	
	// 底部按钮
	/** 全选 */
	private CheckBox mCkbAll;
	/** 总价 */
	private TextView mTvTotalPrice;
	/** 为false时全选框的状态变化不影响各商品的选择 */
	private boolean isSelect = true;
	/** 结算 */
	private Button mBtnSubmit;
	
	/** 空数据界面上的按钮 */
	private Button mBtnLook;

	/**
	 * Package ids of the checked rows; each row restores its box from this set when it is bound.
	 * Nothing here clears the set on reload, so a row stays checked across refreshes as long as
	 * its id is unchanged.
	 */
	private HashSet<String> checkset = new HashSet<String>();
	
	/**
	 * 标题栏 模板方法模式
	 */
	protected void setTitle() {
		mPageName = "购物车";
		mBaseTitle.setTitle(mPageName);
		super.setDefaultBack();
	}
	
	/**
	 * 没有数据的背景图
	 */
	protected View setBgNoData() {
		View mViewNull = mInflater.inflate(R.layout.null_shopping_cart, null);
		mBtnLook = (Button) mViewNull.findViewById(R.id.btnLook);
		mBtnLook.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
		return mViewNull;
	}
	
	/**
	 * 底部的view
	 */
	@Override
	protected View setBottomView() {
		// 设置布局
		View mViewBottom = mInflater.inflate(R.layout.bottom_shopping_cart, null);
		// Hidden until refreshFinish finds rows, so an empty cart never shows the checkout bar.
		mLayoutBottom.setVisibility(View.GONE);
		return mViewBottom;
	}

	/**
	 * 设置适配器 模板方法模式
	 */
	protected void setAdapter() {
		mAdapter = new ShoppingCartAdapter(mActivity, this);
	}

	/**
	 * Recomputes the total from scratch over every row instead of adjusting it per change, then
	 * syncs the select-all box. Example: if rows costing "12.5" and "3" are checked out of three
	 * rows, the sum is 15.5, it is shown as "15.50", and the select-all box is unchecked.
	 */
	public void setPrice() {
		float f = 0;
		int count = 0;
		for (Map<String, Object> map : mListItems) {
			OrderData order = new OrderData();
			order.getData(map);
			if (checkset.contains(order.getPackageId())) {
				// A discounted cost that is not a number makes Float.valueOf throw here.
				f += Float.valueOf(order.getDiscountedCost());
				count++;
			}
		}
		
        DecimalFormat df = new DecimalFormat("0.00");
		mTvTotalPrice.setText(df.format(f));
		// isSelect goes false while the box is set from code, so the select-all listener leaves
		// checkset alone. Otherwise, with one of two rows checked, unchecking the box here would
		// also clear that row's selection.
		isSelect = false;
		// An empty cart gives 0 == 0, so the select-all box ends up checked.
		if (count == mListItems.size()) {
			mCkbAll.setChecked(true);
		} else {
			mCkbAll.setChecked(false);
		}
		isSelect = true;
	}
	
	/**
	 * 数据初始化、控件加载
	 */
	protected void findViewById() {
		super.findViewById();
		// 底部
		mCkbAll = (CheckBox) mLayoutBottom.findViewById(R.id.ckbAll);
		mTvTotalPrice = (TextView) mLayoutBottom.findViewById(R.id.tvPrice);
		// Starts as "0"; setPrice later writes the total with two decimals.
		mTvTotalPrice.setText("0");
		mBtnSubmit = (Button) mLayoutBottom.findViewById(R.id.btnSubmit);
	}
	
	/**
	 * 设置监听器
	 */
	protected void setListener() {
		super.setListener();

		// 全选
		mCkbAll.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only user taps act here, because setPrice turns isSelect off while it sets the
				// box itself.
				if (isSelect) {
					for (Map<String, Object> map : mListItems) {
						OrderData order = new OrderData();
						order.getData(map);
						if (isChecked) {
							checkset.add(order.getPackageId());
						}
						else {
							checkset.remove(order.getPackageId());
						}
					}
					// 行的勾选在重新绑定时按checkset设置
					mAdapter.notifyDataSetChanged();
					setPrice();
				}
			}
		});
		
		// 提交
		mBtnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Holds the checked rows in list order; an empty list means nothing was selected.
				ArrayList<? extends Parcelable> arrayList = setOrder();
				if (arrayList.isEmpty()) {
					InfoDialog.ShowErrorDialog(mActivity, "请先选择结算商品");
				} else {
					Intent intent = new Intent();
					intent.setClass(mActivity, WXPayEntryActivity.class);
					intent.putParcelableArrayListExtra("OrderKey", arrayList);
					// The total is passed as the displayed text, which setPrice has already
					// formatted.
					intent.putExtra("TotalPrice", mTvTotalPrice.getText().toString());
					intent.putExtra("Key_WXPay", "ConfirmOrder");
					intent.putExtra("ConfirmOrder", ProductDetailFragment.Key_Cart);
					startActivityForResult(intent, 4);
				}
			}
		});
	}

	/**
	 * Wraps each checked row's raw map in an OrderTransmit so the rows can travel as a Parcelable
	 * intent extra.
	 */
	private ArrayList<? extends Parcelable> setOrder() {
		ArrayList<OrderTransmit> arrayList = new ArrayList<OrderTransmit>();
		for (Map<String, Object> map : mListItems) {
			OrderData order = new OrderData();
			order.getData(map);
			if (checkset.contains(order.getPackageId())) {
				OrderTransmit orderTransmit = new OrderTransmit();
				orderTransmit.map = map;
				arrayList.add(orderTransmit);
			}
		}
		return arrayList;
	}
	
	/**
	 * 相关网络请求类 模板方法模式
	 */
	protected void initWebData() {
		mBaseWebData = new WebShoppingCart(mActivity);
	}
	
	/**
	 * 下拉刷新完成后
	 */
	protected void refreshFinish() {
		super.refreshFinish();
		// 控制底部按钮是否显示
		if (mListItems.isEmpty()) {
			mLayoutBottom.setVisibility(View.GONE);
		} else {
			mLayoutBottom.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 购物车不分页：上拉、下拉都重新加载整个购物车
	 */
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		isClean = true;
		refreshStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 更新跟购物车相关的数量信息
		refreshStart();
	}

	/**
	 * Deletes one cart entry. The view must be the row's delete button, because its tag holds the
	 * row position that SetValue set.
	 */
	public void DeleteCart(final View view, final String packageID) {
		showWaitDialog(mActivity, "正在删除，请稍候。。。");
		WebCartDelete webData = new WebCartDelete(mActivity);
		webData.setPackageId(packageID);
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.setWebStatueListener(new BaseWebStatus(this, view) {
			
			public void codeSuccess(AllStatus allStatus) {
				super.codeSuccess(allStatus);
				int position = Integer.valueOf(view.getTag().toString());
				// Both the adapter's list and mListItems drop the entry at that position before
				// the list is redrawn.
				mAdapter.getmListItems().remove(position);
				mListItems.remove(position);
				mAdapter.notifyDataSetChanged();
				// setPrice only sums rows still in the list, so the deleted id left in checkset no
				// longer adds to the total.
				setPrice();
				refreshFinish();
			}
			
			public void reLogin() {
				// Repeats the whole delete, wait dialog included, with the same view and package
				// id.
				DeleteCart(view, packageID);
			}
		});
		webStatus.getData(HttpUtil.METHOD_POST, webData);
	}

	/**
	 * Sends the new amount for one package. ShoppingCartItem passes it as a decimal string that is
	 * at least 1.
	 */
	public void UpdateCart(final View view, final String packageID, final String amount) {
		showWaitDialog(mActivity, "正在更新，请稍候。。。");
		WebCartUpdate webData = new WebCartUpdate(mActivity);
		webData.setPackageId(packageID);
		webData.setAmount(amount);
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.setWebStatueListener(new BaseWebStatus(this, view) {

			public void codeSuccess(AllStatus allStatus) {
				super.codeSuccess(allStatus);
				// getNewData takes the server response; setPrice then recomputes the total from
				// mListItems, since the checked rows' costs may have changed.
				getNewData(allStatus);
				setPrice();
			}

			public void reLogin() {
				UpdateCart(view, packageID, amount);
			}
		});
		webStatus.getData(HttpUtil.METHOD_POST, webData);
	}

	/**
	 * Returns the live set, not a copy; ShoppingCartItem adds and removes ids in it directly.
	 */
	public HashSet<String> getCheckset() {
		return checkset;
	}
	
}
