/*
 * Requests mission-execution data from a fixed address and parses the response with setJsonObject
 * into a list of maps.
 */
package com.selmelio.playtianjin.user;

import android.content.Context;

import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.WebSignData;

import java.util.List;
import java.util.Map;

public class WebUserGrade extends WebSignData {

    public WebUserGrade(Context context) {
        super(context);
        WebAddress = "http://api.playcity.example/app/user/mission/execution/select";
    }

    @Override
    public List<Map<String, Object>> getListItems(AllStatus status) {
        return setJsonObject(status);
    }
}
