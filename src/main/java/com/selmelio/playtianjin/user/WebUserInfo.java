/*
 * Fetches one user's info by GET. setUserName appends the name to the base address, and each
 * parsed response saves its levelId as the stored user grade.
 */
package com.selmelio.playtianjin.user;

import android.content.Context;

import com.selmelio.playtianjin.data.SaveUserData;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.WebSignData;

import java.util.List;
import java.util.Map;

public class WebUserInfo extends WebSignData {

    public WebUserInfo(Context context) {
        super(context);
        // The base address ends with a slash, so the name is appended directly. A second
        // setUserName call appends again, so each request needs a new instance.
        WebAddress = "http://api.playcity.example/app/user/info/get/";  //userName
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

    @Override
    protected Map<String, Object> setWebData(String webData) {
        // The base class parses the response first. The grade is saved only when both the map and
        // its levelId are non-null, and a null map is returned unchanged.
        Map<String,Object> info = super.setWebData(webData);
        if(info != null && info.get("levelId") != null) {
            SaveUserData.SaveUserGrade(mContext, info.get("levelId").toString());
        }
        return info;
    }

    public void setUserName(String userName) {
        WebAddress += userName;
    }

}
