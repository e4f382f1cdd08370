/*
 * Binds one row of the balance ranking list: name, amount with a yuan sign, rank number, level
 * text and avatar URL. Row positions are shifted by one against the item list. The first three
 * items get a highlight image and colour, and rows alternate between white and transparent
 * backgrounds.
 */
package com.selmelio.playtianjin.profit;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.DataManage;
import com.xy.base.BaseFragment;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

public class ProfitRankItem extends BaseOneView {
    private BaseFragment mFragment;
    protected TextView mTvName;
    protected TextView mTvPrice;
    protected TextView mTvGrade;
    private TextView mTvRank;
    private ImageView mImgRank;
    private View mLayout;
    private ImageView mImgDefault;
    private Bitmap mBitmap;

    public ProfitRankItem(View v, BaseFragment fragment) {
        super(v);
        mFragment = fragment;
        findViewById();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        mTvName = (TextView) mView.findViewById(R.id.tvName);
        mTvPrice = (TextView) mView.findViewById(R.id.tvPrice);
        mTvGrade = (TextView) mView.findViewById(R.id.tvGrade);
        mTvRank = (TextView) mView.findViewById(R.id.tvRank);
        mImgRank = (ImageView) mView.findViewById(R.id.imgRank);
        mLayout = mView.findViewById(R.id.layout);
        mImgDefault = (ImageView) mView.findViewById(R.id.imgDefault);
        // The load-failure image and the placeholder image are the same default picture.
        mImageView.setErrorImageResId(R.mipmap.default_pic_116_116);
        mImageView.setDefaultImageResId(R.mipmap.default_pic_116_116);
    }

    @Override
    public void SetValue(List<Map<String, Object>> mListItems, int position) {
        // the list row at position 0 is not backed by an item
        int x = position - 1;
        // With position 1 this reads item 0. The balanceValueTotal, balanceRank and levelId
        // entries must be present, because toString is called on them without a check.
        Map<String, Object> item = mListItems.get(x);
        if (item.get("nickName") != null) {
            mTvName.setText(item.get("nickName").toString());
        } else {
            mTvName.setText("");
        }
        mTvPrice.setText("¥"
                + DataManage.getTwoPoint(item.get("balanceValueTotal")
                .toString()));
        mTvRank.setText(item.get("balanceRank").toString());

        mTvGrade.setText(DataManage.getLV((item.get("levelId").toString())));
        // Items 0 to 2, the top three, show the rank image and the main colour. All later items
        // hide the image with INVISIBLE, which keeps its space so the rank columns stay aligned.
        if (x == 0 || x == 1 || x == 2) {
            mImgRank.setVisibility(View.VISIBLE);
            mTvRank.setTextColor(mView.getContext().getResources()
                    .getColor(R.color.default_main_color));
        } else {
            mImgRank.setVisibility(View.INVISIBLE);
            mTvRank.setTextColor(mView.getContext().getResources()
                    .getColor(R.color.default_deep_gray));
        }
        // Even item indexes get white and odd ones transparent, so item 0 is white, item 1 is
        // transparent, and so on.
        if (x % 2 == 0) {
            mLayout.setBackgroundColor(Color.WHITE);
        } else {
            mLayout.setBackgroundColor(mView.getContext().getResources()
                    .getColor(R.color.transparent));
        }
        // A missing avatar sets mImgUrl to null, so the URL from a previous binding is not kept.
        if (item.get("avatar") != null) {
            mImgUrl = DataManage.url(item.get("avatar").toString());
        } else {
            mImgUrl = null;
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
    }
}
