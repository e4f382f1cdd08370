/*
 * Message list request whose constructor uses the inherited offset and a fixed size of 10000 in
 * the address; setWebAddress replaces both the index and the size.
 */
package com.selmelio.playtianjin.user.middle;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

public class WebUserMessage extends WebSignData {

	public WebUserMessage(Context context) {
		super(context);
		WebAddress = "http://api.example/app/common/message/list/" + offset + "/" + 10000;
	}
	
	public void setWebAddress(String index, String size) {
		WebAddress = "http://api.example/app/common/message/list/" + index + "/" + size;
	}
}
