/*
 * Paged list request built from the inherited offset and limit until setWebAddress supplies other
 * values. WarehouseFragment sends it only to read the total count.
 */
package com.selmelio.playtianjin.user.middle;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

public class WebUserPackageList extends WebSignData {

	public WebUserPackageList(Context context) {
		super(context);
		WebAddress = "http://api.example/app/user/lottery/detail/list/" + offset + "/" + limit;
	}
	
	public void setWebAddress(String index, String limit) {
		WebAddress = "http://api.example/app/user/lottery/detail/list/" + index + "/" + limit;
	}
}
