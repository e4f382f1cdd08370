/*
 * Wraps a PopupWindow that fills its parent with a transparent background and closes itself
 * shortly after any touch. Call init with the content view before showing the window that
 * getPopupWindow returns.
 */
package com.xy.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.selmelio.playtianjin.R;

public class AutoPopupWindow {
	
	private PopupWindow popupWindow;
	private Context mContext;
	public AutoPopupWindow(Context context){
		this.mContext=context;
		popupWindow=new PopupWindow(mContext);
	}
	public void init(View view){
		popupWindow.setContentView(view);
		popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.transparent));
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A background thread waits 200 ms and then posts to mHandler, which dismisses the
				// popup on the handler's thread. Returning false lets the touch still reach the
				// popup's views.
				new Thread(){

					@Override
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
		
	}
	public PopupWindow getPopupWindow(){
		return popupWindow;
	}
	
	/**
	 * Bound to the looper of the thread that builds this object.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			popupWindow.dismiss();
			super.handleMessage(msg);
		}
	};
	
}
