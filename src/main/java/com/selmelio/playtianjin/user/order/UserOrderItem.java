/*
 * Row of the user's order list. It shows the order id, paid total, item count and status, then
 * inflates one ConfirmOrderItem view per package into a container. The row keeps its order data in
 * view tags: the container holds the order id for opening details, and the delete button holds the
 * whole order map, which a confirmed DeleteDialog passes to UserOrderFragment.deleteItem. It also
 * fills the image arrays kept by BaseOneView, one entry per package.
 */
package com.selmelio.playtianjin.user.order;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.dialog.DeleteDialog;
import com.selmelio.playtianjin.order.ConfirmOrderItem;
import com.selmelio.playtianjin.user.data.UserOrderDetail;
import com.xy.base.BaseOneView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 用户订单列表的item
 */
public class UserOrderItem extends BaseOneView{

	private TextView mTvCount, mTvPrice, mTvOrderId, mTvPay;
	private LinearLayout mLayoutAdd;
	private Button mBtnDelete;
	private LayoutInflater mLayoutInflater;
	private UserOrderFragment mUserOrderFragment;
	public UserOrderItem(View mView, UserOrderFragment mUserOrderFragment) {
		super(mView);
		this.mUserOrderFragment = mUserOrderFragment;
		mLayoutInflater = LayoutInflater.from(mView.getContext());
		findViewById();
		setListener();
	}

	protected void findViewById() {
		super.findViewById();
		mTvCount = (TextView) mView.findViewById(R.id.tvTotalCount);
		mTvPrice = (TextView) mView.findViewById(R.id.tvTotalPrice);
		mTvOrderId = (TextView) mView.findViewById(R.id.tvOrderId);
		mLayoutAdd = (LinearLayout) mView.findViewById(R.id.layoutAdd);
		mBtnDelete = (Button) mView.findViewById(R.id.btnDelete);
		mTvPay = (TextView) mView.findViewById(R.id.tvStatus);
	}
	
	private void setListener(){
		mLayoutAdd.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The id comes from the tag that SetValue puts on the container.
				mUserOrderFragment.onItemClick(v.getTag().toString());
			}
		});
		mBtnDelete.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(final View view) {
				DeleteDialog mDeleteDialog = new DeleteDialog(mView.getContext());
				mDeleteDialog.setTitle("您确定要删除该订单吗？");
				mDeleteDialog.show();
				mDeleteDialog.setOnSubmitListener(new DeleteDialog.onSubmitListener() {
					
					public void submit() {
						// The delete button's tag is the order map set in SetValue.
						mUserOrderFragment.deleteItem((Map<String, Object>) view.getTag(), view);
					}
				});
			}

		});
	}
	
	public void SetValue(List<Map<String, Object>> mListItems, int position) {
		Map<String, Object> map = mListItems.get(position);
		// The tags link the click listeners set in the constructor to the order bound most
		// recently.
		mBtnDelete.setTag(map);
		UserOrderDetail mDetail = new UserOrderDetail();
		mDetail.getData(map);
		mTvOrderId.setText(mDetail.getOrderId());
		mLayoutAdd.setTag(mDetail.getOrderId());
		String price = mDetail.getActualPayment();
		// Adds the balance part only for a real amount. Actual payment 88 with an account amount
		// of 12 gives "88    账户支付:¥12", while "0" or "null" leaves just 88.
		if (!mDetail.getAccountPayAmount().equals("0") && !mDetail.getAccountPayAmount().equals("null")) {
			price += "    账户支付:¥" + mDetail.getAccountPayAmount();
		}
		mTvPrice.setText(price);
		mTvCount.setText(mDetail.getTotalCount());
		mTvPay.setText("[" + mDetail.getStatusName() + "]");
		/*
		 * 动态设置包裹类下的商品列表，然后SetValue
		 */
		mLayoutAdd.removeAllViews();
		// The arrays are sized to the package count after the container is cleared, so package
		// views from an earlier binding do not pile up. Zero packages give empty arrays.
		mImgCount = mDetail.getOrderPackageList().size();
		mImgUrls = new String[mImgCount];
		mImageViews = new NetworkImageView[mImgCount];
		int x = 0;
		for (Iterator<Map<String, Object>> iterator = mDetail.getOrderPackageList().iterator(); iterator.hasNext();) {
			
			Map<String, Object> mOrderMap = iterator.next();
			
			View mOrderView = mLayoutInflater.inflate(R.layout.list_order_item, null);
			ConfirmOrderItem mOrderItem = new ConfirmOrderItem(mOrderView);
			mOrderItem.SetValue(mOrderMap);
			mLayoutAdd.addView(mOrderView);
			// mImageView and mImgUrl are overwritten on each pass and end up holding the last
			// package's values.
			mImageView = mOrderItem.getImageView();
			mImgUrl = mOrderItem.getImgUrl();
			
			// x follows the iteration order, so entry i matches the i-th package view added.
			mImageViews[x] = mOrderItem.getImageView();
			mImgUrls[x] = mOrderItem.getImgUrl();
			x++;
		}
	}
}
