/*
 * Sizes an item's default image to a width derived from its background image's laid-out width, per
 * scale type. The constructor finds the child views, registers a one-shot layout listener on the
 * background, then applies any width already cached in DisplayScaleData. On first layout the
 * listener derives the width, caches it statically for that type and applies it, so later items of
 * the same type are sized at construction without waiting for layout.
 */
package com.selmelio.playtianjin.base;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.selmelio.playtianjin.R;

/**
 * 自动适应屏幕分辨率基类
 *
 */
public class BaseScaleItem {

    protected View mView;
    private TextView mTextView;
    private NetworkImageView mImgWeb;
    private ImageView mImgBackground,  mImgDefault;
    private String ID;
    private int mScaleType;
    private float scale;
    private float width,height;

    /**
     * Order matters: the views must be found before setListener and setScale touch mImgBackground
     * and mImgDefault.
     */
    public BaseScaleItem(View rl, int scaleType) {
        mView = rl;
        mScaleType = scaleType;
        findViewById();
        setListener();
        setScale();
    }

    /**
     * Protected so subclasses can look up more views; an override must call super, since the
     * constructor reads the private image fields right after.
     */
    protected void findViewById() {
        mTextView = (TextView) mView.findViewById(R.id.tvTitle);
        mImgWeb = (NetworkImageView) mView.findViewById(R.id.imgWeb);
        mImgBackground = (ImageView) mView.findViewById(R.id.imgBackground);
        mImgDefault = (ImageView) mView.findViewById(R.id.imgDefault);
    }

    private void setListener() {
        ViewTreeObserver vto2 = mImgBackground.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressLint("NewApi")
            public void onGlobalLayout() {
                // Removing the listener first makes this body run only once per item.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    mImgBackground.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    mImgBackground.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                switch (mScaleType) {
                    case DisplayScaleData.Scale1:
                        // Scale1 keeps 612/615 of the background width, so 615 px gives 612;
                        // Scale2 keeps 472/504, so 504 px gives 472.
                        width = mImgBackground.getWidth()/615f*612f;
                        DisplayScaleData.Scale1_Width = width;
                        break;

                    case DisplayScaleData.Scale2:
                        width = mImgBackground.getWidth()/504f*472f;
                        DisplayScaleData.Scale2_Width = width;
                        break;
                }

                setScale();
            }
        });
    }

    private void setScale(){

        // An unknown scale type leaves width at 0, so the image is not resized; the int cast below
        // truncates, so 611.9 becomes 611.
        if(width==0){
            switch (mScaleType) {
                case DisplayScaleData.Scale1:
                    width = DisplayScaleData.Scale1_Width;
                    break;

                case DisplayScaleData.Scale2:
                    width = DisplayScaleData.Scale2_Width;
                    break;
            }
        }

        if(width!=0){
            ViewGroup.LayoutParams cursor_Params = mImgDefault.getLayoutParams();
            cursor_Params.width = (int)width;
            mImgDefault.setLayoutParams(cursor_Params);
        }
    }

    public TextView getTextView() {
        return mTextView;
    }

    public NetworkImageView getImgWeb() {
        return mImgWeb;
    }

    public View getView() {
        return mView;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

}
