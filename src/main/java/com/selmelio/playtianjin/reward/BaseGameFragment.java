/*
 * Shows a reward-pool reveal with a particle overlay on top of it. init loads the particle
 * resources and adds a translucent GLSurfaceView, drawn by GLRender, above the activity's content.
 * startAnimation then shows mRelativeLayout and starts the renderer. It scales and keeps rotating
 * the background, and plays the chest frames once. When the chest frames finish, it starts the
 * looping star frames. stopAnimation hides the layout, clears the view animations and cancels the
 * rotation timer. Because render is created in init and the image views are found in findViewById,
 * both must run before startAnimation, and a subclass must assign mRelativeLayout.
 */
package com.selmelio.playtianjin.reward;

import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.reward.particle.GLRender;
import com.selmelio.playtianjin.reward.particle.SetResources;
import com.xy.base.BaseTitleFragment;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseGameFragment extends BaseTitleFragment{

    public static final int BetLevel = 99;
    protected GLRender render;

    private ImageView mImgChest, mImgBg, mImgStar;
    /**
     * Starts as a live Timer so that stopAnimation can cancel it even if startAnimation never ran.
     */
    private Timer mTime = new Timer();
    private int x = 0;
    /**
     * The timer thread cannot touch views, so each tick posts here and the rotation is applied on
     * this Handler's thread. It reads the shared field x rather than the message value.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mImgBg.setRotation(x);
        }
    };

    protected RelativeLayout mRelativeLayout;
    protected String mId;
    public void init() {
        SetResources.load(getResources());
        initFire();
    }


    private void initFire() {
        render = new GLRender();
        GLSurfaceView view = new GLSurfaceView(mActivity);
        // 置于最上层，背景透明
        view.setZOrderOnTop(true);
        view.getHolder().setFormat(PixelFormat.TRANSLUCENT);

        // 8 bits each for red, green, blue and alpha, plus a 16-bit depth buffer and no stencil.
        // The alpha channel is what lets the translucent surface show the views beneath it.
        view.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        view.setRenderer(render);

        mActivity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void findViewById() {
        super.findViewById();
        mImgChest = (ImageView) mView.findViewById(R.id.imgChest);
        mImgBg = (ImageView) mView.findViewById(R.id.imgBg);
        mImgStar = (ImageView) mView.findViewById(R.id.imgStar);
    }

    /**
     * 奖池渐显动画
     */
    protected void startAnimation() {
        mRelativeLayout.setVisibility(View.VISIBLE);
        // 烟花粒子随奖池动画一起开始
        render.Start();
        AnimationSet animationSet = new AnimationSet(true);
        Animation scale = AnimationUtils.loadAnimation(mActivity,
                R.anim.anim_reward_bg_scale);
        AnimationUtils.loadAnimation(mActivity,
                R.anim.anim_reward_bg);
        animationSet.addAnimation(scale);
        mImgBg.startAnimation(animationSet);
        //定时旋转
        mTime = new Timer();
        x = 0;
        mTime.schedule(new TimerTask() {

            @Override
            public void run() {
                // 2 degrees every 40 ms is 50 ticks a second, or 100 degrees per second. x is
                // never wrapped, so it keeps growing for as long as the timer runs.
                x += 2;
                mHandler.obtainMessage(x).sendToTarget();
            }
        }, 0, 40);


        // 箱子打开动画
        final AnimationDrawable animationDrawable = (AnimationDrawable) mImgChest
                .getDrawable();
        // Stopping first makes start replay from the first frame. One-shot mode leaves the chest
        // on its last frame.
        animationDrawable.stop();
        animationDrawable.setOneShot(true);
        animationDrawable.start();
        int time = 0;
        // The summed frame durations become the delay before the star animation. For example, 10
        // frames of 100 ms give 1000 ms.
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            time += animationDrawable.getDuration(i);
        }

        // 灯光闪烁动画
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimationDrawable animationDrawable = (AnimationDrawable) mImgStar
                        .getDrawable();
                animationDrawable.setOneShot(false);
                animationDrawable.start();
            }
        }, time);
    }

    /**
     * 奖池渐隐动画
     */
    protected void stopAnimation() {
        mRelativeLayout.setVisibility(View.GONE);
        mImgBg.clearAnimation();
        mImgChest.clearAnimation();
        mImgStar.clearAnimation();
        mTime.cancel();
    }

    /**
     * Caps the level at 4: 7 gives 4, 2 stays 2, and values below 4 pass through unchanged.
     */
    public int setLevel(int init){
        return Math.min(4, init);
    };

}
