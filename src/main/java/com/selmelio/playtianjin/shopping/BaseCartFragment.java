/*
 * Base screen for product lists that adds a floating cart widget. It inflates fragment_base_cart,
 * binds the cart badge, button and add label, and leaves the title, adapter and web data to
 * subclasses. Each onResume resets the badge to 0 and then requests the real count. The cart
 * button opens ShoppingCartActivity for a logged-in user and starts login otherwise. The fragment
 * is registered with EventBus between onStart and onStop.
 */
package com.selmelio.playtianjin.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbenia.http.HttpRequest;
import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.UserData;
import com.selmelio.playtianjin.event.LoginEvent;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebStatus;
import com.xy.base.BottomListViewFragment;
import com.xy.base.DisplayConstant;

import de.greenrobot.event.EventBus;

public abstract class BaseCartFragment extends BottomListViewFragment {
	
	/**
	 * Cart widget container. Its bottom margin is moved in onScroll, and the badge, button and add
	 * label are looked up inside it.
	 */
	protected View mShoppingCart;
	/**
	 * Cart count badge. ProductDetailFragment parses this text as a number after removing any plus
	 * sign, so it has to hold digits or 99+.
	 */
	protected TextView mTvCartCount;
	protected Button mBtnShoppingCart;
	/**
	 * Label that ProductDetailFragment fills with the added amount and gives to its cart
	 * animation.
	 */
	protected TextView mTvAdd;
	protected View mImgTitleBottom;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		// Inflated with a null parent, so the root's layout attributes are not resolved against
		// the container.
		mView = inflater.inflate(R.layout.fragment_base_cart, null);
		return mView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	protected void findViewById() {
		super.findViewById();
		
		mShoppingCart = mView.findViewById(R.id.shoppingcart);
		mTvCartCount = (TextView) mShoppingCart.findViewById(R.id.tvCount);
		mBtnShoppingCart = (Button) mShoppingCart.findViewById(R.id.btnCart);
		mTvAdd = (TextView) mShoppingCart.findViewById(R.id.tvAdd);
		
		mImgTitleBottom = mView.findViewById(R.id.imgTitleBottom);
	}
	
	@Override
	protected void setListener() {
		super.setListener();
		mBtnShoppingCart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The state is set before the login check, so it is in place whether the cart
				// opens or login starts.
				LoginEvent.CurrentState = 1;
				if (UserData.isLogin(mView.getContext())) {
					openShoppingCart();
				} else {
					UserData.startLogin(mActivity);
				}
			}
		});
	}
	
	private void openShoppingCart() {
		Intent intent = new Intent();
		intent.setClass(mActivity, ShoppingCartActivity.class);
		mActivity.startActivity(intent);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// The margin is 30dp while the first row is visible and 100dp once the list has scrolled
		// past it. The params are reapplied on every scroll callback.
		if (firstVisibleItem == 0) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mShoppingCart
					.getLayoutParams();
			params.bottomMargin = DisplayConstant.dip2px(mActivity, 30);
			mShoppingCart.setLayoutParams(params);
		} else {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mShoppingCart
					.getLayoutParams();
			params.bottomMargin = DisplayConstant.dip2px(mActivity, 100);
			mShoppingCart.setLayoutParams(params);
		}
	}
	
	//获取购物车数量
	private void CartCount() {
		// Reset before the request, so the badge shows 0 until a reply arrives. It stays 0 if the
		// connection fails, because connectFailed does nothing.
		if (mTvCartCount != null) mTvCartCount.setText("0");
		final WebCartCount webData = new WebCartCount(mActivity);
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.setWebStatueListener(new BaseWebStatus(this, null) {
			
			@Override
			public void codeSuccess(AllStatus allStatus) {
				String count = webData.getCount(allStatus.getResult());
				mTvCartCount.setText(count);
			}
			
			@Override
			public void connectFailed(HttpRequest http, Exception e) {
				
			}
			
			@Override
			public void reLogin() {
				// Repeats the whole request, including the reset to 0, after login is renewed.
				CartCount();
			}
		});
		// This count request is a GET. The add-to-cart request in ProductDetailFragment is a POST.
		webStatus.getData(HttpUtil.METHOD_GET, webData);
	}
	
	/**
	 * Receives LoginEvent posts on the main thread while registered. The body takes no action.
	 */
	public void onEventMainThread(LoginEvent event) {
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the badge refreshes on return from the cart or login screens.
		CartCount();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Paired with the register call in onStart.
		EventBus.getDefault().unregister(this);
	}
	
}
