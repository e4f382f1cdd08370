/*
 * Deletes a message by id, and setWebAddress can replace its address. setParams drops the passed
 * map and adds messageId only when it is set, so without an id the parameter map is empty.
 */
package com.selmelio.playtianjin.user.middle;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

import java.util.HashMap;
import java.util.Map;

public class WebMessageDelete extends WebSignData {

	private String messageId;
	public WebMessageDelete(Context context) {
		super(context);
		WebAddress = "http://api.example/app/common/message/delete";
	}
	
	@Override
	public void setWebAddress(String webAddress) {
	WebAddress = webAddress;
	}
	
	@Override
	public void setParams(Map<String, String> params) {
		Map<String, String> params2 = new HashMap<String, String>();
		if(messageId != null)
			params2.put("messageId", messageId);
		super.setParams(params2);
	}
	
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
}
