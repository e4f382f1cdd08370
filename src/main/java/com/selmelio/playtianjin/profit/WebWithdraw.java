/*
 * Submits a withdrawal request that carries an amount and a receiving account.
 */
package com.selmelio.playtianjin.profit;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

import java.util.HashMap;
import java.util.Map;

public class WebWithdraw extends WebSignData {

    public WebWithdraw(Context context) {
        super(context);
        WebAddress = "https://api.example/wztj/user/withdraw/add";
    }

    private String withdrawAmount;
    private String receiveAccount;

    @Override
    public void setParams(Map<String, String> myParams) {
        // The map passed in is ignored and only the two fields are sent. setWithdrawAmount and
        // setReceiveAccount must therefore be called before setParams; a field that was never set
        // is sent as null.
        Map<String, String> params = new HashMap<>();
        params.put("withdrawAmount", withdrawAmount);
        params.put("receiveAccount", receiveAccount);
        super.setParams(params);
    }

    public void setWithdrawAmount(String myWithdrawAmount) {
        withdrawAmount = myWithdrawAmount;
    }

    public void setReceiveAccount(String myReceiveAccount) {
        receiveAccount = myReceiveAccount;
    }
}
