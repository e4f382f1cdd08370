/*
 * Shows one product package, identified by the packageId argument, and lets the user buy it at
 * once or add it to the cart. Data loads through WebProductDetail on each resume, and the buy, add
 * and share buttons stay disabled until refreshFinish. The quantity arrives through setAmount from
 * the detail row's counter. Buy reads it to build a one-line order and open WXPayEntryActivity.
 * AddCart reads it to post to the server, and on success it animates the add and updates the cart
 * badge.
 */
package com.selmelio.playtianjin.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.UserData;
import com.selmelio.playtianjin.user.data.OrderData;
import com.selmelio.playtianjin.user.data.OrderTransmit;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebStatus;
import com.selmelio.playtianjin.wxapi.WXPayEntryActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

public class ProductDetailFragment extends BaseCartFragment {
	
	/**
	 * Intent extra key that tells the order screen how it was reached. Buy sets it to Key_Buy.
	 */
	public final static String Key_ConfirmOrder = "ConfirmOrder";
	public final static int Key_Buy = 1;
	public final static int Key_Cart = 2;
	
	private Button mBtnBuy;
	private Button mBtnAddCart;
	private ImageView mBtnShare;
	
	private String mPackageID;
	private ShoppingCartAnim mShoppingCartAnim;
	
	/**
	 * Selects which button refreshFinish clicks after a reload. The value -1 means none, and it is
	 * restored after each replay.
	 */
	private int requestCode = -1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read before the base class inflates the view, so initWebData and the order calls already
		// have the id. getArguments has to be non-null here.
		mPackageID = getArguments().getString("packageId");
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	protected void setTitle() {
		mPageName = "商品详情";
		mBaseTitle.setTitle(mPageName);
		super.setDefaultBack();
	}
	
	@Override
	protected View setBottomView() {
		View mViewBottom = mInflater.inflate(R.layout.bottom_product_detail,
				null);
		return mViewBottom;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	protected void setAdapter() {
		mAdapter = new ProductDetailAdapter(mActivity, this);
	}
	
	@Override
	protected void findViewById() {
		super.findViewById();
		
		mBtnBuy = (Button) mLayoutBottom.findViewById(R.id.btnSubmit);
		mBtnAddCart = (Button) mLayoutBottom.findViewById(R.id.btnAddCart);
		mBtnShare = (ImageView) mLayoutBottom.findViewById(R.id.btnShare);
	}
	
	@Override
	protected void setListener() {
		super.setListener();
		
		// The buttons stay disabled until refreshFinish, so nothing runs before the product data
		// loads. Buy depends on that data, since it reads the first loaded entry.
		mBtnBuy.setEnabled(false);
		mBtnAddCart.setEnabled(false);
		mBtnShare.setEnabled(false);
		
		// The animation is tied to the add label of the cart widget that the base class found.
		mShoppingCartAnim = new ShoppingCartAnim(mActivity, mTvAdd);
		mBtnBuy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (UserData.isLogin(mActivity)) {
					Buy();
				} else {
					UserData.startLogin(mActivity);
				}
			}
		});
		
		mBtnAddCart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (UserData.isLogin(mActivity)) {
					// Disabled while the request is pending to block repeated adds. The same
					// button is passed to the status listener in AddCart.
					mBtnAddCart.setEnabled(false);
					AddCart();
				} else {
					UserData.startLogin(mActivity);
				}
			}
		});
		
		mBtnShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
	}
	
	// 加入购物车
	private void AddCart() {
		WebCartAdd webData = new WebCartAdd(mActivity);
		webData.setAmount("" + Amount);
		webData.setPackageId(mPackageID);
		
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.setWebStatueListener(new BaseWebStatus(this, mBtnAddCart) {
			
			@Override
			public void codeSuccess(AllStatus allStatus) {
				super.codeSuccess(allStatus);
				AddCartSuccess();
			}
			
			@Override
			public void reLogin() {
				AddCart();
			}
		});
		// The add request is a POST. reLogin reruns AddCart, which reads Amount again.
		webStatus.getData(HttpUtil.METHOD_POST, webData);
	}
	
	// 立即购买：确认订单只有本商品一行，数量取计数器，按 Key_Buy 直接下单
	private void Buy() {
		// The detail data is the first list entry. OrderData fills itself from it, and then the
		// id, name and amount are set over those values.
		Map<String, Object> map = mListItems.get(0);
		OrderData order = new OrderData();
		order.getData(map);
		order.setPackageId(mPackageID);
		order.setPackageName(map.get("name").toString());
		order.setAmount("" + Amount);
		// Each cost is the unit price times Amount, formatted with two decimals. A price of 12.5
		// with Amount 3 gives 37.50, and Amount 0, which the counter allows, gives 0.00.
		DecimalFormat df = new DecimalFormat("0.00");
		order.setPackageCost(df.format(Float.valueOf(order.getPackagePrice()) * Amount));
		order.setDiscountedCost(df.format(Float.valueOf(order.getDiscountedPrice()) * Amount));
		
		OrderTransmit orderTransmit = new OrderTransmit();
		orderTransmit.map = order.getMapData();
		ArrayList<OrderTransmit> arrayList = new ArrayList<OrderTransmit>();
		arrayList.add(orderTransmit);
		Intent intent = new Intent();
		intent.setClass(mActivity, WXPayEntryActivity.class);
		intent.putParcelableArrayListExtra(OrderTransmit.Key, arrayList);
		// The total passed on is the discounted cost, not the full package cost.
		intent.putExtra(OrderTransmit.TotalPrice, order.getDiscountedCost());
		intent.putExtra(WXPayEntryActivity.Key_WXPay, WXPayEntryActivity.ConfirmOrder);
		intent.putExtra(Key_ConfirmOrder, Key_Buy);
		startActivity(intent);
	}
	
	private void AddCartSuccess() {
		mTvAdd.setText("" + Amount);
		// The animation starts at the add button's position in the window and moves toward the
		// cart badge.
		int[] start_location = new int[2];
		mBtnAddCart.getLocationInWindow(start_location);
		
		ImageView buyImg = new ImageView(mActivity);
		buyImg.setImageResource(R.mipmap.add_shopping_cart);
		mShoppingCartAnim.setAnim(buyImg, start_location, mTvCartCount);
		// The badge is read as its number, 99+ as 99. For example, 3 plus Amount 2 shows 5, and 98
		// plus 2 shows 99+, as does 99+ plus 1.
		int count = Integer.valueOf(mTvCartCount.getText().toString().replace("+", "")) + Amount;
		String s = count > 99 ? "99+" : ("" + count);
		mTvCartCount.setText(s);
	}
	
	@Override
	protected void initWebData() {
		// Uses the mPackageID read in onCreateView, so the request targets the package that was
		// passed in.
		mBaseWebData = new WebProductDetail(mActivity, mPackageID);
	}
	
	@Override
	public void onResume() {
		// The base resume refreshes the cart badge, and refreshStart then reloads the product
		// data.
		super.onResume();
		refreshStart();
	}
	
	@Override
	protected void refreshFinish() {
		super.refreshFinish();
		
		mBtnBuy.setEnabled(true);
		mBtnAddCart.setEnabled(true);
		mBtnShare.setEnabled(true);
		// Replays the click that was pending before the reload
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Value 22 clicks buy, 23 clicks add-to-cart and 24 clicks share, and any other
				// value clicks nothing. A replayed click runs that handler's login check again.
				switch (requestCode) {
				case 22:
					mBtnBuy.performClick();
					break;
				case 23:
					mBtnAddCart.performClick();
					break;
				case 24:
					mBtnShare.performClick();
					break;
				}
				// Reset so that the same click is not replayed after the next reload.
				requestCode = -1;
			}
		}, 500);
	}
	
	/**
	 * Starts at 1, matching the detail row's counter, and changes only through setAmount.
	 */
	private int Amount = 1;
	
	public void setAmount(int amount) {
		Amount = amount;
	}
	
}
