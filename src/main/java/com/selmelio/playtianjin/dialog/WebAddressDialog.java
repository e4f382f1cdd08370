/*
 * Web data source whose request address comes from the caller. setWebAddress stores it straight
 * into the inherited WebAddress field.
 */
package com.selmelio.playtianjin.dialog;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

public class WebAddressDialog extends WebSignData {

	public WebAddressDialog(Context context) {
		super(context);
	}

	@Override
	public void setWebAddress(String webAddress) {
		WebAddress = webAddress;
	}
	
}
