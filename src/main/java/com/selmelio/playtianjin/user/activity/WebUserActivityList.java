/*
 * Signed web request whose constructor points WebAddress at the user's joined-activity list
 * endpoint.
 */
package com.selmelio.playtianjin.user.activity;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

public class WebUserActivityList extends WebSignData {
    public WebUserActivityList(Context context) {
        super(context);
        WebAddress = "http://api.example/old/app/list/user/activity";
    }
}
