/*
 * Request for one reward activity's details. setParams discards the map it is given and sends only
 * wheelId, so setID must be called before the request runs. Responses are parsed by setJsonObject.
 */
package com.selmelio.playtianjin.reward;

import android.content.Context;

import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.WebSignData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebRewardDescribeData extends WebSignData {

	private String ID;

	public WebRewardDescribeData(Context c) {
		super(c);

		WebAddress = "http://api.example/wztj/user/luck/wheel/show";
	}

	@Override
	public void setParams(Map<String, String> params) {
		params = new HashMap<String, String>();

		params.put("wheelId", ID);

		super.setParams(params);
	}

	@Override
	public List<Map<String, Object>> getListItems(AllStatus allStatus) {
		return super.setJsonObject(allStatus);
	}

	public void setID(String iD) {
		ID = iD;
	}

}
