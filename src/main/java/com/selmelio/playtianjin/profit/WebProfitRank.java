/*
 * Builds the balance-ranking request address, which ends in offset and limit path segments.
 * ProfitRankFragment calls setWebAddress to set them for each page.
 */
package com.selmelio.playtianjin.profit;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

public class WebProfitRank extends WebSignData {
    public WebProfitRank(Context context) {
        super(context);
        WebAddress = "http://api.example/wztj/user/balance/rank/list/" + offset + "/" + limit;
    }

    public void setWebAddress(String offset, String limit) {
        WebAddress = "http://api.example/wztj/user/balance/rank/list/" + offset + "/" + limit;
    }
}
