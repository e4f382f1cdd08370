/*
 * Binds one refund row: the formatted date, the amount actually paid with a yuan sign, and a
 * border image stretched to the height of the amount block. The date block appears only when
 * RefundDetailFragment flags this position as the first row of its date.
 */
package com.selmelio.playtianjin.profit;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.DataManage;
import com.xy.base.BaseFragment;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

public class RefundDetailItem extends BaseOneView {
    private BaseFragment mFragment;
    protected TextView mTvTime;
    protected TextView mTvPrice;
    protected TextView mTvReason;
    private ImageView mImgRefund;
    private ImageView mImgBorder;
    private TextView mTvRefund;
    private View mVTime;
    private View mVPrice;

    public RefundDetailItem(View v, BaseFragment fragment) {
        super(v);
        mFragment = fragment;
        findViewById();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        mTvTime = (TextView) mView.findViewById(R.id.tvTime);
        mTvPrice = (TextView) mView.findViewById(R.id.tvPrice);
        mTvReason = (TextView) mView.findViewById(R.id.tvReason);
        mImgRefund = (ImageView) mView.findViewById(R.id.imgRefund);
        mTvRefund = (TextView) mView.findViewById(R.id.tvRefund);
        mImgBorder = (ImageView) mView.findViewById(R.id.imgBorder);
        mVTime = mView.findViewById(R.id.layout);
        mVPrice = mView.findViewById(R.id.layoutPrice);
    }

    public void init() {
    }

    @Override
    public void SetValue(List<Map<String, Object>> mListItems, int position) {
        // The position indexes the items directly and must lie within the fragment's flag array.
        // Each item must have a createTime.
        Map<String, Object> item = mListItems.get(position);
        String time = item.get("createTime").toString();
        time = DataManage.getShowBirthday(time);
        if (((RefundDetailFragment) mFragment).getShowDate()[position]) {
            mVTime.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the date block from the layout, so rows that share a date stack without
            // a gap.
            mVTime.setVisibility(View.GONE);
        }
        mTvTime.setText(time);
        // Without actualPaid, the price text is left as it was inflated.
        if (item.get("actualPaid") != null) {
            mTvPrice.setText("¥"
                    + DataManage.getTwoPoint(item.get("actualPaid").toString()));
        }
        // once laid out, stretch the border image to the height of the price block
        ViewTreeObserver vto2 = mVPrice.getViewTreeObserver();
        // Added on every bind and removed on its own first callback, so the resize runs once,
        // after layout, when getHeight returns the laid-out size instead of zero.
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                // API levels below 16 have only removeGlobalOnLayoutListener. The NewApi
                // suppression is for the newer call used from API 16 up.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    mVPrice.getViewTreeObserver()
                            .removeGlobalOnLayoutListener(this);
                } else {
                    mVPrice.getViewTreeObserver().removeOnGlobalLayoutListener(
                            this);
                }
                ViewGroup.LayoutParams params = mImgBorder.getLayoutParams();
                // For example, a price block 96 px tall makes the border image 96 px tall.
                params.height = mVPrice.getHeight();
                mImgBorder.setLayoutParams(params);
            }
        });

    }

}
