/*
 * Requests a list at an address ending with the given productId, and adds no parameters of its
 * own.
 */
package com.selmelio.playtianjin.user.middle;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

public class WebQrcode extends WebSignData {

	public WebQrcode(Context context, String productId) {
		super(context);
		WebAddress = "http://api.example/app/user/qrcode/list/" + productId;
	}

	
}
