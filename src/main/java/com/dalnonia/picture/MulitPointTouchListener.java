/*
 * Lets one finger drag and two fingers pinch-zoom the image of an ImageView by rewriting its image
 * matrix. At each gesture start the current matrix is copied into savedMatrix, and every move
 * rebuilds matrix from that copy plus the total translation or scale since the start, so small
 * errors from many move events do not add up. The mode field carries the kind of gesture from one
 * event to the next.
 */
package com.dalnonia.picture;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView 的单指拖动与双指缩放：手势开始时记下图片矩阵，移动时在它上面平移或以两指中点缩放。
 */
public class MulitPointTouchListener implements View.OnTouchListener {

	/**
	 * Gesture states: NONE ignores moves, DRAG translates and ZOOM scales. They are set on down
	 * events and reset by any up or cancel, so lifting either finger of a pinch ends the gesture
	 * and the remaining finger does not drag.
	 */
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private int mode = NONE;
	private PointF start = new PointF();
	private PointF mid = new PointF();
	/**
	 * Finger spacing when the pinch began. The scale is newDist / oldDist, so a spacing of 100 px
	 * that grows to 150 px gives 1.5x around mid.
	 */
	private float oldDist = 1f;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!(v instanceof ImageView)) {
			return false;
		}
		ImageView view = (ImageView) v;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// 从图片当前的显示矩阵开始，改为矩阵方式显示
			matrix.set(view.getImageMatrix());
			if (view.getScaleType() != ImageView.ScaleType.MATRIX) {
				view.setScaleType(ImageView.ScaleType.MATRIX);
			}
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// 两指距离太近时不算缩放
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				midPoint(mid, event);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				// The offset is measured from the down point, not from the previous move, because
				// matrix was reset to savedMatrix just above.
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			} else if (mode == ZOOM && event.getPointerCount() > 1) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					float scale = newDist / oldDist;
					matrix.postScale(scale, scale, mid.x, mid.y);
				}
			}
			break;
		}
		// Applied after every event, including down and up, where the matrix is simply set again
		// unchanged.
		view.setImageMatrix(matrix);
		return true;
	}

	/** 两指间距 */
	private float spacing(MotionEvent event) {
		// With a single pointer this returns 0, which the 10 px threshold in both callers treats
		// as no pinch.
		if (event.getPointerCount() < 2) {
			return 0f;
		}
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/** 两指中点 */
	private void midPoint(PointF point, MotionEvent event) {
		point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
	}
}
