/*
 * Builds the user-check GET address by URL-encoding the user name into a fixed path, followed by
 * two constant segments.
 */
package com.selmelio.playtianjin.user;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

import java.net.URLEncoder;

public class WebCheckuser extends WebSignData {

    public WebCheckuser(Context context,String userName) {
        super(context);
        WebAddress = "http://api.playcity.example/app/public/checkuser/"+ URLEncoder.encode(userName)+"/1/1";
    }

}
