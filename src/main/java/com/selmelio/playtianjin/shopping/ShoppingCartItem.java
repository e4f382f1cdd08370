/*
 * Binds one cart row and turns its taps into calls on ShoppingCartFragment. SetValue copies the
 * row's data into the views and keeps state in view tags: the amount on the plus and minus
 * buttons, the position on the delete button and the package id on the checkbox. The listeners
 * read these tags and mPackageID, so SetValue must run before any tap. Pressing minus at an amount
 * of 1 goes through the delete confirmation instead of sending zero.
 */
package com.selmelio.playtianjin.shopping;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.dialog.DeleteDialog;
import com.selmelio.playtianjin.user.data.OrderData;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

/**
 * 购物车页的适配页
 * 
 */
public class ShoppingCartItem extends BaseOneView {
	// 事件响应
	/** 购物车响应 */
	private ShoppingCartFragment mShoppingCartFragment;

	/** 增加商品数按钮 */
	protected Button mBtnAdd;
	/** 减少商品数按钮 */
	protected Button mBtnSubtract;
	/** 总价 */
	private TextView mTvTotalPrice;
	protected CheckBox mCheckBox;
	private Button mBtnDelete;
	protected TextView mTvTitle;
	protected TextView mTvPrice;
	protected TextView mTvCount;
	
	private String mPackageID;
	
	// 方法
	public ShoppingCartItem(View convertView, ShoppingCartFragment shoppingCartFragment) {
		super(convertView);
		this.mShoppingCartFragment = shoppingCartFragment;
		// 初始化数据
		findViewById();
		// setListener runs after findViewById because each listener is attached to a view that
		// findViewById looks up.
		setListener();
	}
	
	/**
	 * 查找控件ID 模板方法模式
	 */
	protected void findViewById() {
		super.findViewById();
		// 控件
		mBtnAdd = (Button) mView.findViewById(R.id.btnAdd);
		mBtnSubtract = (Button) mView.findViewById(R.id.btnSubtract);
		mTvTotalPrice = (TextView) mView.findViewById(R.id.tvTotalPrice);
		mCheckBox = (CheckBox) mView.findViewById(R.id.ckbChoose);
		mBtnDelete = (Button) mView.findViewById(R.id.btnDelete);
		mTvTitle = (TextView) mView.findViewById(R.id.tvTitle);
		mTvPrice = (TextView) mView.findViewById(R.id.tvPrice);
		mTvCount = (TextView) mView.findViewById(R.id.tvCount);
	}
	
	/**
	 * 设置事件监听器
	 */
	protected void setListener() {
		// 新增
		mBtnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag holds the amount as text; for example, "3" becomes 4 and "4" is sent as
				// the new amount.
				int count = Integer.valueOf(v.getTag().toString());
				++count;
				mShoppingCartFragment.UpdateCart(v, mPackageID, "" + count);
			}
		});
		// 减少
		mBtnSubtract.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int count = Integer.valueOf(v.getTag().toString());
				--count;
				// Example: a tag of "1" gives 0, so the delete button is clicked and its
				// confirmation dialog appears.
				if (count <= 0) {
					mBtnDelete.performClick();
				} else {
					// The plus button is passed as the view, the same view the add path passes.
					mShoppingCartFragment.UpdateCart(mBtnAdd, mPackageID, "" + count);
				}
			}
		});
		// 选择
		mCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// This also fires when SetValue calls setChecked and the state changes. The tag is
				// set before that call, so the id used here is this row's.
				if (isChecked)
					mShoppingCartFragment.getCheckset().add(mCheckBox.getTag().toString());
				else
					mShoppingCartFragment.getCheckset().remove(mCheckBox.getTag().toString());
				mShoppingCartFragment.setPrice();
			}
		});
		// 删除
		mBtnDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DeleteDialog deleteDialog = new DeleteDialog(mView.getContext());
				deleteDialog.show();
				// DeleteCart runs only from the dialog's submit callback, not on the button tap
				// itself.
				deleteDialog.setOnSubmitListener(new DeleteDialog.onSubmitListener() {
					@Override
					public void submit() {
						// mBtnDelete is passed because DeleteCart reads the row position from its
						// tag.
						mShoppingCartFragment.DeleteCart(mBtnDelete, mPackageID);
					}
				});
			}
		});
	}
	
	/**
	 * 设置内容
	 */
	public void SetValue(List<Map<String, Object>> mListItems, int position) {
		Map<String, Object> map = mListItems.get(position);
		OrderData order = new OrderData();
		order.getData(map);
		mPackageID = order.getPackageId();
		// DeleteCart reads this position on success to remove the row from both lists.
		mBtnDelete.setTag(position);
		mBtnAdd.setTag(order.getAmount());
		mBtnSubtract.setTag(order.getAmount());
		mCheckBox.setTag(mPackageID);
		// Restores the check from the fragment's set, since the box's state would otherwise be
		// lost on each rebind.
		if (mShoppingCartFragment.getCheckset().contains(order.getPackageId()))
			mCheckBox.setChecked(true);
		else
			mCheckBox.setChecked(false);
		mTvTitle.setText(order.getPackageName());
		mTvPrice.setText(order.getDiscountedPrice());
		mTvCount.setText(order.getAmount());
		mImgUrl = order.getAvatar();
		// mImgUrl is inherited from BaseOneView; a fixed image query suffix is appended to the
		// avatar address.
		mImgUrl += "?imageView2/1/w/116/h/116";
		mTvTotalPrice.setText(order.getDiscountedCost());
	}
}
