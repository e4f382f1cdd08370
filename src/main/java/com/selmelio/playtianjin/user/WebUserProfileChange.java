/*
 * Sends a profile change with up to ten optional fields. Setters store the values, and setParams
 * builds a new map from them, ignoring the map it is given.
 */
package com.selmelio.playtianjin.user;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

import java.util.HashMap;
import java.util.Map;

public class WebUserProfileChange extends WebSignData {

    private String realName;
    private String idCard;
    private String address;
    private String phoneNumber;
    private String gender;
    private String birthday;
    private String qq;
    private String wx;
    /**
     * Sent under the key "avatar", not under the field's own spelling.
     */
    private String avater;
    private String introduceUserId;

    public WebUserProfileChange(Context context) {
        super(context);
        WebAddress = "http://api.playcity.example/app/user/profile/change";
    }

    @Override
    public void setParams(Map<String, String> params) {
        // Each field is copied under its key only when non-null, and empty strings are still sent.
        // For example, setting only gender and qq sends a two-entry map. The setters must be
        // called before setParams for their values to be included.
        Map<String,String> newParams = new HashMap<String, String>();
        if(realName != null)
            newParams.put("realName",realName);
        if(idCard != null)
            newParams.put("idCard",idCard);
        if(address != null)
            newParams.put("address",address);
        if(phoneNumber != null)
            newParams.put("phoneNumber",phoneNumber);
        if(gender != null)
            newParams.put("gender",gender);
        if(birthday != null)
            newParams.put("birthday",birthday);
        if(qq != null)
            newParams.put("qq",qq);
        if(wx != null)
            newParams.put("wx",wx);
        if(avater != null)
            newParams.put("avatar",avater);
        if(introduceUserId != null)
            newParams.put("introduceUserId",introduceUserId);
        super.setParams(newParams);
    }

    @Override
    protected String setCachePath() {
        return "playcity/cache";
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    public void setIntroduceUserId(String introduceUserId) {
        this.introduceUserId = introduceUserId;
    }

}
