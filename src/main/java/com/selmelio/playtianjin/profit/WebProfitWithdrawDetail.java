/*
 * Builds the withdrawal-history request address, with offset and limit as trailing path segments.
 * ProfitWithdrawDetailFragment sets them for each page through setWebAddress.
 */
package com.selmelio.playtianjin.profit;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

public class WebProfitWithdrawDetail extends WebSignData {
    public WebProfitWithdrawDetail(Context context) {
        super(context);
        WebAddress = "http://api.example/wztj/user/withdraw/list/" + offset + "/" + limit;
    }

    public void setWebAddress(String offset, String limit) {
        WebAddress = "http://api.example/wztj/user/withdraw/list/" + offset + "/" + limit;

    }
}
