/*
 * Wraps a full-screen PopupWindow with a transparent background that closes itself shortly after
 * it is touched. The touch interceptor starts a thread that sleeps 200 ms and then sends a message
 * to a Handler. The Handler's handleMessage does the dismiss on the thread that created it. init
 * supplies the content view and must run before the window is shown.
 */
package com.selmelio.playtianjin.market;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.selmelio.playtianjin.R;

public class AutoPopupWindow {
	private Context mContext;
	private PopupWindow popupWindow;
	/**
	 * A Handler built without a Looper binds to the constructing thread's looper, so this class
	 * must be created on a thread that has one, such as the main thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			popupWindow.dismiss();
			super.handleMessage(msg);
		};
	};

	public AutoPopupWindow(Context context) {
		this.mContext = context;
		popupWindow = new PopupWindow(mContext);

	}

	/**
	 * 
	 * @param view
	 *            PopupWindow 的 View
	 */
	public void init(View view) {
		popupWindow.setContentView(view);
		popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
				R.color.transparent));
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.MATCH_PARENT);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用
				// 如果返回false不影响
				new Thread() {
					public void run() {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						mHandler.sendMessage(new Message());
					}
				}.start();

				return false;
			}
		});
		popupWindow.setOutsideTouchable(false);
	}

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}
}
