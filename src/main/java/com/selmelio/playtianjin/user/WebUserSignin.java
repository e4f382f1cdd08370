/*
 * Sends a sign-in request at a fixed address and passes the given parameters through unchanged. It
 * caches under the same userinfo path as WebUserInfo and parses the response with setJsonObject.
 */
package com.selmelio.playtianjin.user;

import android.content.Context;

import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.WebSignData;

import java.util.List;
import java.util.Map;

public class WebUserSignin extends WebSignData {

    public WebUserSignin(Context context) {
        super(context);
        WebAddress = "http://api.playcity.example/app/user/signin";
    }

    @Override
    protected String setCachePath() {
        return "playcity/cache/userinfo";
    }

    @Override
    public void setParams(Map<String, String> params) {
        super.setParams(params);
    }

    @Override
    public List<Map<String, Object>> getListItems(AllStatus status) {
        return setJsonObject(status);
    }

}
