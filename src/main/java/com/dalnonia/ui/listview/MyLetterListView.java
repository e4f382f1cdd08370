/*
 * Draws the 26 letters A to Z in rows of equal height and turns a finger's vertical position into
 * a row index. Each change of row during a press reports that letter once to the listener and
 * highlights it. Lifting or cancelling clears the highlight and the dimmed background.
 */
package com.dalnonia.ui.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖排 A-Z 字母条：手指按下或滑过某个字母时通知监听器（同一字母只通知一次），按住时背景变暗。
 */
public class MyLetterListView extends View {

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/**
	 * Index of the highlighted letter, or -1 when there is none. It also stops repeated callbacks
	 * while the finger stays in one row.
	 */
	private int choose = -1;
	private boolean showBg = false;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyLetterListView(Context context) {
		super(context);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showBg) {
			canvas.drawColor(Color.parseColor("#40000000"));
		}
		int width = getWidth();
		float singleHeight = (float) getHeight() / LETTERS.length;
		float density = getResources().getDisplayMetrics().density;
		paint.setTextAlign(Paint.Align.CENTER);
		// Text is 80% of a row's height, capped at 14dp. For example, a 520 px height gives 20 px
		// rows and 16 px text, unless 14dp is smaller.
		paint.setTextSize(Math.min(singleHeight * 0.8f, 14 * density));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#E8473B") : Color.parseColor("#666666"));
			paint.setFakeBoldText(i == choose);
			// Baseline that centres the glyph vertically in row i. ascent is negative, so
			// subtracting ascent and descent and halving the result moves the middle of the text
			// to the middle of the row.
			float y = singleHeight * i + (singleHeight - paint.ascent() - paint.descent()) / 2;
			canvas.drawText(LETTERS[i], width / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Row from the touch y. For example, with height 520 and y 130, 130 / 520 * 26 = 6.5,
		// which truncates to 6, the letter G. Truncation goes toward zero, so a y just above the
		// top still maps to row 0; indexes outside 0 to 25 are ignored below.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// There is no break, so the down event also runs the move branch and the first letter
			// is reported on press.
			showBg = true;
		case MotionEvent.ACTION_MOVE:
			if (index != choose && index >= 0 && index < LETTERS.length) {
				choose = index;
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
				}
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			showBg = false;
			choose = -1;
			invalidate();
			break;
		}
		// Returning true keeps this view receiving the move and up events of the gesture.
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}
}
