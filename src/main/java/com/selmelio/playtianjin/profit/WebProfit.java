/*
 * Requests the user's balance statistics from a fixed endpoint, caching under
 * appvendor/cache/userinfo and passing any params through unchanged.
 */
package com.selmelio.playtianjin.profit;

import android.content.Context;

import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.WebSignData;

import java.util.List;
import java.util.Map;

public class WebProfit extends WebSignData {
    public WebProfit(Context context) {
        super(context);
        WebAddress = "http://api.example/wztj/user/balance/statistics/get";
    }

    @Override
    protected String setCachePath() {
        return "appvendor/cache/userinfo";
    }

    @Override
    public void setParams(Map<String, String> myParams) {
        super.setParams(myParams);
    }

    @Override
    public List<Map<String, Object>> getListItems(AllStatus allStatus) {
        // Turns the response into list items with setJsonObject from the base class.
        return setJsonObject(allStatus);
    }
}
