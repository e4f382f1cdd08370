/*
 * Shows the user's QR code page: display name, user id as invite text, avatar, and a QR code that
 * encodes the user id. initData reads the key_map argument and runs from findViewById, right after
 * the views are looked up. setCode renders the code into mBitmapCode, which is kept until
 * onDestroy recycles it.
 */
package com.selmelio.playtianjin.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dalnonia.code.CodeBase;
import com.google.zxing.WriterException;
import com.selmelio.playtianjin.ApplicationUtil;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.SerializableMap;
import com.xy.base.BaseTitleFragment;
import com.xy.base.DisplayConstant;

import java.util.Map;

public class UserCodeFragment extends BaseTitleFragment {
	
	/**
	 * Kept in a field so onDestroy can release its pixels.
	 */
	private Bitmap mBitmapCode;
	
	private NetworkImageView mImg;
	private TextView mTvName,mTvInvite;
	private ImageView mImgCode;
	private Map<String, Object> mMap;
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		mView =inflater.inflate(R.layout.activity_user_code, null);
		return mView;
	}
	
	@Override
	protected void setTitle() {
		mPageName="我的二维码";
		mBaseTitle.setTitle("我的二维码");
		super.setDefaultBack();
	}
	
	@Override
	protected void findViewById() {
		super.findViewById();
		mImgCode =(ImageView) mView.findViewById(R.id.imgCode);
		mTvName =(TextView) mView.findViewById(R.id.tvName);
		mTvInvite =(TextView) mView.findViewById(R.id.tvInvite);
		mImg =(NetworkImageView) mView.findViewById(R.id.imgWeb);
		initData();
	}
	
	private void initData() {
		// Requires a SerializableMap argument holding userId; nickName falls back to the user name
		// and a missing avatar leaves the default picture.
		SerializableMap serializableMap=(SerializableMap) getArguments().getSerializable("key_map");
		mMap =serializableMap.getMap();
		mTvName.setText((mMap.get("nickName") != null ? mMap.get("nickName") : mMap.get("username")).toString());
		mTvInvite.setText(mMap.get("userId").toString());
		setCode(mMap.get("userId").toString());
		
		mImg.setImageUrl(mMap.get("avatar") == null ? null : mMap.get("avatar").toString(), ApplicationUtil.getInstance().getImageLoader());
	}
	
	@Override
	protected void setListener() {}
	
	public void setCode(String value) {
		try {
			// Width and height both come from DisplayConstant.dip2px(mActivity, 200), so the code
			// image is square.
			mBitmapCode = CodeBase.qr_code(value,DisplayConstant.dip2px(mActivity, 200),DisplayConstant.dip2px(mActivity,200));
		} catch (WriterException e) {
			e.printStackTrace();
		}
		mImgCode.setImageBitmap(mBitmapCode);
	}

	@Override
	protected void initWebData() {
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Frees the code bitmap's memory when the fragment ends; nothing may draw that bitmap
		// after this call.
		mBitmapCode.recycle();
	}

}
