/*
 * Shows a full-window dialog with one network image, a caption and a close button. The constructor
 * inflates the layout, sizes the window to MainActivity.Width by MainActivity.Height, makes the
 * close button call cancel() and attaches a MulitPointTouchListener to the image. ShowDialog
 * builds the dialog, lets touches outside it cancel it, passes the URL to setLog and shows it.
 * setLog shows the URL's last path segment, starts loading through the shared ImageLoader and
 * registers a callback that applies setMatrix whenever the view reports a bitmap.
 */
package com.dalnonia.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dalnonia.picture.MulitPointTouchListener;
import com.selmelio.playtianjin.ApplicationUtil;
import com.selmelio.playtianjin.MainActivity;
import com.selmelio.playtianjin.R;
import com.xy.base.DisplayConstant;

public class PicDialog extends Dialog {

	private TextView mTvID;
	private TextView mTvContent;
	/** 关闭按钮 */
	private ImageView mImgCancel;
	/** ImageView */
	private NetworkImageView mImgWeb;

	@SuppressWarnings("deprecation")
	public PicDialog(Context context) {
		super(context, R.style.InfoDialogTheme);
		setView();
	}

	private void setView() {
		@SuppressLint("InflateParams")
		View view = LayoutInflater.from(getContext()).inflate(R.layout.ui_picture, null);
		super.setContentView(view);
		// Sizes the window to the dimensions held in MainActivity instead of letting it wrap the
		// inflated layout.
		getWindow().setLayout(MainActivity.Width, MainActivity.Height);
		mImgWeb = (NetworkImageView) findViewById(R.id.imgLogo);

		mTvContent = (TextView) findViewById(R.id.tvContent);
		mTvID = (TextView) findViewById(R.id.tvId);
		mImgCancel = (ImageView) findViewById(R.id.imgCancel);
		mImgCancel.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		mImgWeb.setOnTouchListener(new MulitPointTouchListener());

		// 加入多点图片照
	}
	private void setMatrix(){
		Matrix matrix = new Matrix();
		// Starts from the view's current matrix so any existing transform is kept, doubles both
		// axes around the point (2,2), then shifts the image right by half the window width less
		// 100dp and down by half the height less 100dp.
		matrix.set(mImgWeb.getImageMatrix());  
		matrix.postScale(2, 2,2,2); //长宽放大缩小的比例  
		matrix.postTranslate(MainActivity.Width / 2 - DisplayConstant.dip2px(getContext(), 100), MainActivity.Height / 2- DisplayConstant.dip2px(getContext(), 100));
		mImgWeb.setImageMatrix(matrix);
	}

	private String getImgName(String imgUrl){
		if(imgUrl==null){
			return null;
		}else{
			// split drops trailing empty strings, so "a/b/c.jpg" gives "c.jpg" and "a/b/" gives
			// "b".
			String [] strs=imgUrl.split("/");
			return strs[strs.length-1];
		}		
	}

	/**
	 * 设置头像
	 * 
	 * @param path
	 *            图片地址
	 */
	public void setLog(String path) {
		mTvID.setText(getImgName(path));
		mImgWeb.setImageUrl(path, ApplicationUtil.getInstance().getImageLoader());
		
		// The callback is registered after setImageUrl starts the load, and re-runs setMatrix each
		// time the view hands back a bitmap.
		this.mImgWeb.setOnWebBitmap(new NetworkImageView.OnWebBitmap() {
			@Override
			public void change(Bitmap bitmap) {
				setMatrix();
			}
		});
	}

	/**
	 * 设置内容
	 * 
	 * @param s
	 */
	public void setContent(String s) {
		mTvContent.setText(s);
	}

	/**
	 * 显示头像
	 * 
	 * @param context
	 * @param path
	 *            显示头像地址
	 */
	public static void ShowDialog(Context context, String path) {
		PicDialog PD = new PicDialog(context);
		PD.setCanceledOnTouchOutside(true);
		PD.setLog(path);
		PD.show();
	}
}
