/*
 * Draw request for one reward activity. Like the detail request, it sends only wheelId, which must
 * be set through setId beforehand. The response is parsed by setJsonObject.
 */
package com.selmelio.playtianjin.reward;

import android.content.Context;

import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.WebSignData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebStartGameData extends WebSignData {

	private String id;
	public WebStartGameData(Context c) {
		super(c);

		WebAddress = "http://api.example/wztj/user/luck/wheel/draw";
	}

	@Override
	public void setParams(Map<String, String> params) {
		params = new HashMap<String, String>();

		params.put("wheelId", id);

		super.setParams(params);
	}

	@Override
	public List<Map<String, Object>> getListItems(AllStatus allStatus) {
		return super.setJsonObject(allStatus);
	}

	public void setId(String id) {
		this.id = id;
	}

}
