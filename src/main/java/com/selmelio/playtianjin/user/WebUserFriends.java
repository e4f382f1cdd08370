/*
 * Points at the group-list address with offset and limit path segments. The constructor uses the
 * inherited offset and limit, and setWebAddress rebuilds the address from values the caller
 * supplies.
 */
package com.selmelio.playtianjin.user;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

public class WebUserFriends extends WebSignData {

    public WebUserFriends(Context context) {
        super(context);
        WebAddress = "http://api.playcity.example/app/user/group/list/"+offset+"/"+limit;
    }

    public void setWebAddress(String offset,String limit) {
        WebAddress = "http://api.playcity.example/app/user/group/list/"+offset+"/"+limit;
    }

}
