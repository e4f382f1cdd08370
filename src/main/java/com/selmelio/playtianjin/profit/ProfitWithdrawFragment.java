package com.selmelio.playtianjin.profit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.DataManage;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebStatus;
import com.xy.base.BaseTitleFragment;
import com.xy.ui.InfoDialog;

import java.util.Arrays;

/**
 * 提现: shows the withdrawable money passed in (ProfitWithdrawActivity.KEY_Money) and sends a
 * withdrawal of an amount up to it to the account entered.
 */
public class ProfitWithdrawFragment extends BaseTitleFragment {
    private TextView mTvMoney;
    private EditText mEdtMoney;
    private EditText mEdtAccount;
    private Button mBtnSubmit;
    private String mMoney = "0";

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
        if (getArguments() != null && getArguments().getString(ProfitWithdrawActivity.KEY_Money) != null) {
            mMoney = getArguments().getString(ProfitWithdrawActivity.KEY_Money);
        }
        mTvMoney.setText(DataManage.getTwoPoint(mMoney));
        mEdtMoney.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        setPricePoint(mEdtMoney);
        mEdtAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInput()) {
                    webWithdraw();
                }
            }
        });
    }

    /**
     * Shows one error dialog at the first bad field and returns false.
     */
    private boolean isInput() {
        String amount = mEdtMoney.getText().toString().trim();
        if (amount.equals("")) {
            InfoDialog.ShowErrorDialog(mActivity, "请输入提现金额");
            return false;
        }
        double value;
        double money;
        try {
            value = Double.valueOf(amount);
        } catch (NumberFormatException e) {
            InfoDialog.ShowErrorDialog(mActivity, "提现金额输入不正确");
            return false;
        }
        try {
            money = Double.valueOf(mMoney);
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (value <= 0) {
            InfoDialog.ShowErrorDialog(mActivity, "提现金额必须大于0");
            return false;
        }
        if (value > money) {
            InfoDialog.ShowErrorDialog(mActivity, "提现金额不能大于可提现金额");
            return false;
        }
        if (mEdtAccount.getText().toString().trim().equals("")) {
            InfoDialog.ShowErrorDialog(mActivity, "请输入收款账号");
            return false;
        }
        return true;
    }

    private void webWithdraw() {
        super.showWaitDialog(mActivity, "正在提交。。。");
        mBtnSubmit.setEnabled(false);
        WebWithdraw webData = new WebWithdraw(mActivity);
        webData.setWithdrawAmount(mEdtMoney.getText().toString().trim());
        webData.setReceiveAccount(mEdtAccount.getText().toString().trim());
        WebStatus webStatus = new WebStatus(mActivity);
        webStatus.setWebStatueListener(new BaseWebStatus(this, mBtnSubmit) {
            @Override
            public void codeSuccess(AllStatus allStatus) {
                super.codeSuccess(allStatus);
                InfoDialog dialog = InfoDialog.ShowRightDialog(mActivity, "提现申请已提交");
                if (dialog != null) {
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface d) {
                            mActivity.finish();
                        }
                    });
                } else {
                    mActivity.finish();
                }
            }

            @Override
            public void reLogin() {
                webWithdraw();
            }
        });
        webStatus.getData(1, webData);
    }

    @Override
    protected void initWebData() {
    }

    /**
     * Limits the EditText to a price: digits with at most two decimals. The filter is added after
     * the ones already set (e.g. a LengthFilter).
     */
    public static void setPricePoint(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                String text = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                // null keeps the change, "" refuses it
                return text.matches("\\d*(\\.\\d{0,2})?") ? null : "";
            }
        };
        editText.setFilters(filters);
    }
}
