/*
 * Withdrawal form. It shows the passed balance, limits the amount field to two decimals and posts
 * the amount and account to the server. The submit button is disabled when a request starts. A
 * success dialog closes the screen when it is dismissed, and after a forced re-login the whole
 * submission is sent again.
 */
package com.selmelio.playtianjin.profit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.DataManage;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebStatus;
import com.xy.base.BaseTitleFragment;
import com.xy.ui.InfoDialog;

import java.util.Arrays;

/**
 * 提现：显示可提现金额（ProfitWithdrawActivity.KEY_Money），把填写的金额和收款账号交给服务器，
 * 金额是否可提由服务器判断
 */
public class ProfitWithdrawFragment extends BaseTitleFragment {
    private TextView mTvMoney;
    private EditText mEdtMoney;
    private EditText mEdtAccount;
    private Button mBtnSubmit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_profit_withdraw, null);
        return mView;
    }

    @Override
    protected void setTitle() {
        mPageName = "提现";
        mBaseTitle.setTitle("提现");
        super.setDefaultBack();
    }

    @Override
    protected void findViewById() {
        super.findViewById();
        mTvMoney = (TextView) mView.findViewById(R.id.tvMoney);
        mEdtMoney = (EditText) mView.findViewById(R.id.edtMoney);
        mEdtAccount = (EditText) mView.findViewById(R.id.edtAccount);
        mBtnSubmit = (Button) mView.findViewById(R.id.btnSubmit);
    }

    @Override
    protected void setListener() {
        // The balance text is set here, once the views exist. The argument is the raw amount
        // string from the detail screen.
        mTvMoney.setText(DataManage.getTwoPoint(getArguments().getString(ProfitWithdrawActivity.KEY_Money)));
        setPricePoint(mEdtMoney);
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webWithdraw();
            }
        });
    }

    private void webWithdraw() {
        super.showWaitDialog(mActivity, "正在提交。。。");
        // Disabled before sending so a second tap cannot post the same withdrawal twice; the
        // button is handed to BaseWebStatus below.
        mBtnSubmit.setEnabled(false);
        WebWithdraw webData = new WebWithdraw(mActivity);
        // Both values go as typed, only trimmed. Beyond the input filter there is no check here,
        // so an empty amount is sent too.
        webData.setWithdrawAmount(mEdtMoney.getText().toString().trim());
        webData.setReceiveAccount(mEdtAccount.getText().toString().trim());
        WebStatus webStatus = new WebStatus(mActivity);
        webStatus.setWebStatueListener(new BaseWebStatus(this, mBtnSubmit) {
            @Override
            public void codeSuccess(AllStatus allStatus) {
                // The base handling runs first, before the success dialog is shown.
                super.codeSuccess(allStatus);
                InfoDialog.ShowRightDialog(mActivity, "提现申请已提交");
                // The screen closes only when the dialog is dismissed, so the user sees the
                // confirmation first.
                InfoDialog.setCancelListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mActivity.finish();
                    }
                });
            }

            @Override
            public void reLogin() {
                // Repeats the whole submission, reading the fields again and showing a new wait
                // dialog.
                webWithdraw();
            }
        });
        webStatus.getData(HttpUtil.METHOD_POST, webData);
    }

    /**
     * Left empty: this screen loads nothing from the server when it opens.
     */
    @Override
    protected void initWebData() {
    }

    /**
     * 金额输入：最多两位小数，加在已有的过滤器（如长度限制）之后
     */
    public static void setPricePoint(EditText editText) {
        InputFilter[] old = editText.getFilters();
        // Copies the existing filters into an array one slot longer, so the new filter runs after
        // them.
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Builds the text the field would hold after the edit. For example, dest "12.3"
                // with "4" typed at the end gives "12.34", which is accepted; typing another "5"
                // gives "12.345", which is rejected.
                String text = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                // null 接受这次输入，"" 拒绝
                return text.matches("\\d*(\\.\\d{0,2})?") ? null : "";
            }
        };
        editText.setFilters(filters);
    }
}
