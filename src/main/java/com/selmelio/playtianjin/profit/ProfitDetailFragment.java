/*
 * Screen showing the withdrawable balance above a paged list of commissions. Each onResume reloads
 * both: the list through the base class with WebProfitDetail, and the balance through a separate
 * WebProfit request whose result sets mMoney, mMap and the money text. The four buttons open the
 * withdraw, withdraw detail, refund and rank screens. The withdraw screen receives mMoney and the
 * rank screen receives mMap.
 */
package com.selmelio.playtianjin.profit;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelbenia.http.HttpRequest;
import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.DataManage;
import com.selmelio.playtianjin.data.SerializableMap;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebStatus;
import com.xy.base.BaseListViewFragment;

import java.util.List;
import java.util.Map;

/**
 * 积分明细：可提现金额（WebProfit），进入提现、提现明细、我的退款和收益排名，以及佣金明细（WebProfitDetail）
 */
public class ProfitDetailFragment extends BaseListViewFragment {
    private TextView mTvMoney;
    private Button mBtnWithdraw;
    private Button mBtnWithdrawDetail;
    private Button mBtnRefund;
    private Button mBtnRank;
    /** 可提现金额，交给提现界面 */
    private String mMoney = "0";
    /** 收益统计（含 balanceRank、balanceValueTotal），交给收益排名的第一行 */
    private Map<String, Object> mMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mInflater = inflater;
        mView = inflater.inflate(R.layout.fragment_profit_detail, null);
        return mView;
    }

    @Override
    protected void setTitle() {
        mPageName = "积分明细";
        mBaseTitle.setTitle("积分明细");
        super.setDefaultBack();
    }

    @Override
    protected void findViewById() {
        super.findViewById();
        mTvMoney = (TextView) mView.findViewById(R.id.tvMoney);
        mBtnWithdraw = (Button) mView.findViewById(R.id.btnWithdraw);
        mBtnWithdrawDetail = (Button) mView.findViewById(R.id.btnWithdrawDetail);
        mBtnRefund = (Button) mView.findViewById(R.id.btnRefund);
        mBtnRank = (Button) mView.findViewById(R.id.btnRank);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mBtnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity, ProfitWithdrawActivity.class);
                // Passes the raw stored amount, not the two-decimal text shown. It stays "0" until
                // a balance request returns.
                intent.putExtra(ProfitWithdrawActivity.KEY_Money, mMoney);
                mActivity.startActivity(intent);
            }
        });
        mBtnWithdrawDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity, ProfitWithdrawDetailActivity.class);
                mActivity.startActivity(intent);
            }
        });
        mBtnRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity, RefundDetailActivity.class);
                mActivity.startActivity(intent);
            }
        });
        mBtnRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mMap is null until a balance request succeeds, so the rank screen may receive a
                // wrapper holding null.
                SerializableMap serializableMap = new SerializableMap();
                serializableMap.setMap(mMap);
                Intent intent = new Intent();
                intent.setClass(mActivity, ProfitRankActivity.class);
                intent.putExtra("key_map", serializableMap);
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    protected void setAdapter() {
        mAdapter = new ProfitDetailAdapter(mActivity);
    }

    @Override
    protected void initWebData() {
        // Builds a fresh request object each time this runs. The first address value is page size
        // times current page, capped at the total: with mLimit 10, mCurrentPage 2 and mTotalCount
        // 15 it is "15". The second value is "10".
        mBaseWebData = new WebProfitDetail(mActivity);
        ((WebProfitDetail) mBaseWebData).setWebAddress(
                "" + Math.min(mLimit * mCurrentPage, mTotalCount), "" + mLimit);
    }

    /**
     * 读取收益统计；没有可提现金额或读取失败时显示 "0"
     */
    private void WebProfit() {
        final WebProfit webData = new WebProfit(mActivity);
        WebStatus webStatus = new WebStatus(mActivity);
        webStatus.setWebStatueListener(new BaseWebStatus(this, null) {
            @Override
            public void codeSuccess(AllStatus allStatus) {
                // Takes the first map of the parsed answer; all balance fields are read from it.
                List<Map<String, Object>> list = webData.setJsonObject(allStatus);
                Map<String, Object> map = list.get(0);
                // Stored even when null, replacing any earlier statistics.
                mMap = map;
                // Falls back to "0" when the map or its balanceValueCanWithdraw entry is missing.
                if (map != null && map.get("balanceValueCanWithdraw") != null) {
                    setMoney(map.get("balanceValueCanWithdraw").toString());
                } else {
                    setMoney("0");
                }
            }

            @Override
            public void codeFailed(AllStatus allStatus) {
                // A server error or a network failure also resets the balance to "0", so no stale
                // amount stays on screen.
                setMoney("0");
            }

            @Override
            public void connectFailed(HttpRequest request, Exception e) {
                setMoney("0");
            }

            @Override
            public void reLogin() {
                // After logging in again, the same balance request is repeated from scratch.
                WebProfit();
            }
        });
        webStatus.getData(HttpUtil.METHOD_GET, webData);
    }

    private void setMoney(String money) {
        mMoney = money;
        // mMoney keeps the raw string while the view shows it rounded; for example "8.5" shows as
        // "8.50".
        mTvMoney.setText(DataManage.getTwoPoint(money));
    }

    /**
     * 每次回到界面都重新读取明细和金额，刚提交的提现随即显示
     */
    @Override
    public void onResume() {
        super.onResume();
        // Restarts the list load, then starts the separate balance request.
        refreshStart();
        WebProfit();
    }
}
