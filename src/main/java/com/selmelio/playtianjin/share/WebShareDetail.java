/*
 * Request for one activity's public detail. The id is fixed into the address at construction, and
 * replies are parsed by setJsonObject.
 */
package com.selmelio.playtianjin.share;

import android.content.Context;

import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.WebSignData;

import java.util.List;
import java.util.Map;

public class WebShareDetail extends WebSignData {
	public WebShareDetail(Context context, final String id) {
		super(context);
		WebAddress = "http://api.example/app/public/activity/select/"+id;
	}

	@Override
	public List<Map<String, Object>> getListItems(AllStatus status) {
		return setJsonObject(status);
	}
}
