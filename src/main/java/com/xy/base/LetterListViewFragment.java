/*
 * Adds a touchable letter bar and a floating letter overlay to the base list fragment. Touching a
 * letter looks it up in the adapter's alpha index, scrolls the list there and shows the section
 * text in an overlay window. The overlay is added to the window manager in setListener and removed
 * in onDestroyView. One shared Handler and one reusable Runnable hide the overlay again after 1.5
 * seconds.
 */
package com.xy.base;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnonia.ui.listview.MyLetterListView;
import com.selmelio.playtianjin.R;

import java.util.HashMap;

/**
 * 带字母索引的列表
 */
public abstract class LetterListViewFragment extends BaseListViewFragment {
	private MyLetterListView mLetterListView;
	private Handler handler;// 悬浮
	private OverlayThread overlayThread;// 悬浮
	private TextView overlay;// 悬浮显示的字母
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Created on the calling thread, so the delayed hide runs on that thread's looper, where
		// view changes are allowed.
		handler = new Handler();
		overlayThread = new OverlayThread();
		mView = inflater.inflate(R.layout.ui_letter_listview, null);
		return mView;
	}

	@Override
	protected void findViewById() {
		mLetterListView = (MyLetterListView) mView.findViewById(R.id.cityLetterListView);
		super.findViewById();
	}

	@Override
	protected void setListener() {
		initOverlay();
		mLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		super.setListener();
	}
	/**
	 * 初始化悬浮
	 */
	private void initOverlay() {
		overlay = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.ui_letter_listview_overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		// Not touchable and not focusable, so touches fall through to the list and letter bar
		// beneath the overlay.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, 
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE|
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlay, lp);
	}

	/**
	 * Detaches the overlay that initOverlay added, because the window manager holds it apart from
	 * the fragment's layout.
	 */
	@Override
	public void onDestroyView() {
		((WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE)).removeView(overlay);
		super.onDestroyView();
	}

    private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String s) {
            try {
                // Assumes the adapter is a BaseWebLetterAdapter; a failed cast or any other
                // exception is swallowed and the touch is ignored.
                HashMap<String, Integer> alphaIndexer = ((BaseWebLetterAdapter) mAdapter)
                        .getAlphaIndexer();
                String[] sections = ((BaseWebLetterAdapter) mAdapter)
                        .getSections();
                // Letters with no entry in the index do nothing. For a letter mapped to 5, the
                // list selects row 6 and the overlay shows sections[5].
                if (alphaIndexer.get(s) != null) {
                    int position = alphaIndexer.get(s);
                    ListView mlist = mListView.getRefreshableView();
                    mlist.setSelection(position + 1);

                    overlay.setText(sections[position]);
                    overlay.setVisibility(View.VISIBLE);
                    // Removing the pending hide first restarts the timer, so swiping across
                    // letters keeps the overlay up until 1.5 seconds after the last one.
                    handler.removeCallbacks(overlayThread);
                    // 延迟1.5秒后执行，让overlay为不可见
                    handler.postDelayed(overlayThread, 1500);
                }
            } catch (Exception e) {
            }

        }
    }

	/*************************************************************************************************
	 * 悬浮效果
	 * ************************************************************************************************
	 */
	/**
	 * 延迟线程，看是否还有下一个字母输入
	 */
	private class OverlayThread implements Runnable {

		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}

	}

}
