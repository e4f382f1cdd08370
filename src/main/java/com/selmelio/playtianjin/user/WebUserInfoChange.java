/*
 * Sends a nickname and avatar change. setParams ignores the map it is given and sends only the
 * fields whose setters received non-null values.
 */
package com.selmelio.playtianjin.user;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

import java.util.HashMap;
import java.util.Map;

public class WebUserInfoChange extends WebSignData {

    private String nickName;
    private String avater;

    public WebUserInfoChange(Context context) {
        super(context);
        WebAddress = "http://api.playcity.example/app/user/info/change";
    }

    @Override
    public void setParams(Map<String, String> params) {
        // Only null is skipped, so an empty string is still sent. For example, calling only
        // setNickName("x") sends just nickName=x.
        Map<String,String> newParams = new HashMap<String, String>();
        if(nickName != null)
            newParams.put("nickName",nickName);
        if(avater != null)
            newParams.put("avatar",avater);
        super.setParams(newParams);
    }

    @Override
    protected String setCachePath() {
        return "playcity/cache";
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

}
