/*
 * Collects registration fields through its setters and, when setParams is called, replaces the
 * given parameters with its own map of them.
 */
package com.selmelio.playtianjin.user;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

import java.util.HashMap;
import java.util.Map;

public class WebRegister extends WebSignData {

    private String userName;
    private String password;
    private String registerPlatform;
    private String openid;
    private String invite;

    public WebRegister(Context context) {
        super(context);
        WebAddress = "http://api.playcity.example/app/public/reg";
    }

    @Override
    protected String setCachePath() {
        // Uses the same cache path as WebUserInfoChange and WebUserProfileChange.
        return "playcity/cache";
    }

    @Override
    public void setParams(Map<String, String> params) {
        // The incoming params are ignored. username, roleId "1" and introduceUserId are always
        // put, even when invite is null. registerPlatform, openId and password are added only when
        // they are non-null and non-empty. For example, setting only name and password gives
        // username, roleId, introduceUserId and password. The setters must be called before
        // setParams.
        Map<String,String> newParams = new HashMap<String, String>();
        newParams.put("username",userName);
        newParams.put("roleId","1");
        if(registerPlatform != null && !registerPlatform.equals(""))
            newParams.put("registerPlatform",registerPlatform);
        newParams.put("introduceUserId",invite);
        if(openid != null && !openid.equals(""))
            newParams.put("openId",openid);
        if(password != null && !password.equals(""))
            newParams.put("password",password);
        super.setParams(newParams);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setRegisterPlatform(String registerPlatform) {
        this.registerPlatform = registerPlatform;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }

}
