package com.selmelio.playtianjin.reward;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests the participant list of one wheel.
 */
public class WebCommentRewardList extends WebSignData {
    private String ID;

    public WebCommentRewardList(Context c) {
        super(c);

        WebAddress = "http://api.example/wztj/user/luck/wheel/show_participant";
        limit = "100";
    }

    @Override
    public void setParams(Map<String, String> params) {
        // The given map is replaced, so only these three parameters are sent. At most limit
        // participants (100 unless setLimit is called) come back per request.
        params = new HashMap<String, String>();

        params.put("wheelId", ID);
        params.put("offset", offset);
        params.put("limit", limit);

        super.setParams(params);
    }

    public void setID(String iD) {
        ID = iD;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }
}
