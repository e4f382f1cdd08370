/*
 * Draws a prize wheel bitmap scaled to a square and rotated by a shared angle, and spins it in a
 * blocking loop. All state sits in one LotteryData. setAwards picks a start speed so that steady
 * deceleration stops the wheel inside a chosen sector. refush then advances the angle every 50 ms
 * and requests redraws, and onDraw paints the current angle. refush sleeps between steps, so
 * calling it on the UI thread would block that thread, and it redraws through postInvalidate,
 * which works from any thread.
 */
package com.selmelio.playtianjin.reward.rotary;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.View;

import com.selmelio.playtianjin.R;

public class RotateView extends View {

    private RotateListener rotateListern;
    private LotteryData mLotteryData;
    private Matrix mMatrixRotate = new Matrix();


    public RotateView(Context context) {
        super(context);
        initData();
    }

    public RotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    private void initData() {
        mLotteryData = new LotteryData();
        mLotteryData.startAngle = 0;
        mLotteryData.acceleration = 0.2f;
        Resources r = this.getResources();
        mLotteryData.panpic = BitmapFactory.decodeStream(r
                .openRawResource(R.mipmap.reward_reward_rotary));
        // The bitmap width serves as radius only until onMeasure replaces it with a size taken
        // from the view's bounds.
        mLotteryData.radius = mLotteryData.panpic.getWidth();
    }

    /**
     * 测量View用的方法
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mLotteryData.screenHeight = MeasureSpec.getSize(heightMeasureSpec);
        mLotteryData.screenWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Radius is 9/20 of the smaller side, so the wheel fills 90% of it; e.g. 1080 by 1920
        // gives radius 486 and a 972 by 972 view.
        mLotteryData.radius = Math.min(mLotteryData.screenHeight, mLotteryData.screenWidth) * 9.0f / 20.0f;
        this.setMeasuredDimension((int) mLotteryData.radius * 2, (int) mLotteryData.radius * 2);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Scaling first makes the bitmap exactly 2·radius on each side, so rotating about (radius,
        // radius) spins it about its centre.
        mMatrixRotate.setScale(mLotteryData.radius * 2 / mLotteryData.panpic.getWidth(), mLotteryData.radius * 2 / mLotteryData.panpic.getHeight());
        mMatrixRotate.postRotate(mLotteryData.startAngle, mLotteryData.radius, mLotteryData.radius);
        canvas.drawBitmap(mLotteryData.panpic, mMatrixRotate, null);
    }

    /**
     * 刷新动画的方法
     */
    public void refush() {
        // Each pass adds speed to the angle and, once isReduceSpeed is set, lowers speed by
        // acceleration; the loop ends when speed reaches zero or isDone is set. These flags are
        // read from the LotteryData that callers reach through getLotteryData.
        while (true) {
            if (mLotteryData.isDone)
                break;

            if (mLotteryData.isRotate) {
                mLotteryData.startAngle += mLotteryData.speed;
                if (mLotteryData.isReduceSpeed) {
                    mLotteryData.speed -= mLotteryData.acceleration;
                    if (mLotteryData.speed <= 0) {
                        mLotteryData.isRotate = false;
                    }
                }
                proRotateStop(mLotteryData.startAngle);
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                postInvalidate();
                if (mLotteryData.isRotate) {
                    continue;
                } else {
                    break;
                }
            } else {
                // Folds the angle into 0–360: e.g. -30 % 360 is -30 in Java, and adding 360 gives
                // 330.
                mLotteryData.startAngle = mLotteryData.startAngle % 360;
                if (mLotteryData.startAngle < 0)
                    mLotteryData.startAngle += 360;
            }

        }
    }

    private void proRotateStop(float startAngle) {
        // After adding 90°, item i matches the open range (360 − (i+1)·w, 360 − i·w) with w =
        // 360/itemCount; e.g. with 6 items an angle of 10 becomes 100, which falls in (60, 120),
        // item 4. An angle exactly on a boundary matches no item, and nothing is reported.
        startAngle = (float) ((startAngle + 90.0f) % 360.0);
        for (int i = 0; i < mLotteryData.itemText.length; i++) {
            float lotteryAngleFrom = 360 - ((i + 1) * (360 / mLotteryData.itemCount));
            float lotteryAngleTo = 360 - (360 / mLotteryData.itemCount * i);
            if (startAngle > lotteryAngleFrom && startAngle < lotteryAngleTo) {
                if (rotateListern != null)
                    rotateListern.showRotateValue(mLotteryData.itemText[i]);
                break;
            }

        }
    }


    /**
     * 根据中奖索引来设置滚动的速度
     *
     * @param lotteryIndex
     */
    private void setBeginSpeed(int lotteryIndex) {
        float eachAngle = 360 / mLotteryData.itemCount;
        // The 630 offset (270·2 + 90) places the stop angle so that, after proRotateStop's 90°
        // shift, it lands in item lotteryIndex's range; group adds whole extra turns.
        float lotteryAngleFrom = 270 * 2 + 90 - ((lotteryIndex + 1) * eachAngle);
        float lotteryAngleTo = 270 * 2 + 90 - (lotteryIndex * eachAngle);

        // Speed falls by a each step, so starting at v the wheel travels about v(v+a)/(2a)
        // degrees; solving v² + a·v = 2a·D gives v = (√(a² + 8aD) − a)/2. With 6 items, index 0,
        // group 0 and a = 0.2, D runs from 570 to 630, giving v1 ≈ 15.0, v2 ≈ 15.8, and a random
        // speed between them.
        float v1 = (FloatMath.sqrt(mLotteryData.acceleration * mLotteryData.acceleration + 8.0f * mLotteryData.acceleration * (mLotteryData.group * 360 + lotteryAngleFrom)) - mLotteryData.acceleration) / 2f;
        float v2 = (FloatMath.sqrt(mLotteryData.acceleration * mLotteryData.acceleration + 8.0f * mLotteryData.acceleration * (mLotteryData.group * 360 + lotteryAngleTo)) - mLotteryData.acceleration) / 2f;
        mLotteryData.speed = (float) (v1 + Math.random() * (v2 - v1));
    }

    public void setAwards(int item) {
        // setBeginSpeed measures the travel distance from angle 0, so the angle must be reset
        // first.
        mLotteryData.startAngle = 0;
        setBeginSpeed(item);

    }

    public void setRotateListern(RotateListener rotateListern) {
        this.rotateListern = rotateListern;
    }

    public LotteryData getLotteryData() {
        return mLotteryData;
    }
}
