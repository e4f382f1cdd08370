/*
 * Request for the user's status in one activity. The activity id is appended to the address when
 * the request is built, and the reply is parsed by setJsonObject.
 */
package com.selmelio.playtianjin.share;

import android.content.Context;

import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.WebSignData;

import java.util.List;
import java.util.Map;

/**
 * 用户活动查询 接口
 */
public class WebIsShare extends WebSignData {
	/**
	 * @param context
	 * @param id 活动id
	 */
	public WebIsShare(Context context, final String id) {
		super(context);
		WebAddress = "http://api.example/app/user/activity/select/"+id;
	}

	@Override
	public List<Map<String, Object>> getListItems(AllStatus status) {
		return setJsonObject(status);
	}

}
