/*
 * Builds the request that adds a commission record. The caller sets the category, the platform and
 * a source map, and setParams turns these into the request parameters. documentId and activityId
 * are copied from the map only when present. The numbered constants are the known category values.
 */
package com.selmelio.playtianjin.share;

import android.content.Context;

import com.selmelio.playtianjin.web.WebSignData;

import java.util.HashMap;
import java.util.Map;

public class WebCommissionAdd extends WebSignData {
	public final static Integer COMMISSION_ACTION_CATEGORY_REBATE = 1;/*返利*/
	public final static Integer COMMISSION_ACTION_CATEGORY_SHARE = 2;
	public final static Integer COMMISSION_ACTION_CATEGORY_PRODUCT_DISPLAY = 3;
	public final static Integer COMMISSION_ACTION_CATEGORY_SOFT_DISPLAY = 4;
	public final static Integer COMMISSION_ACTION_CATEGORY_SIGN_IN = 5;/*签到*/
	public final static Integer COMMISSION_ACTION_ACTIVITY_SHARE = 6;/*领取分享活动*/
	private String categoryId;
	private String platform;
	/**
	 * setMapAll must be called before setParams, or mapAll.get throws NullPointerException.
	 */
	private Map mapAll;
	public WebCommissionAdd(Context context) {
		super(context);
		WebAddress = "http://api.example/app/user/commission/add";
	}

	@Override
	protected String setCachePath() {
		// The cache path handed to the base request class.
		return "selmelio/cache";
	}

	@Override
	public void setParams(Map<String, String> params) {
		// The params argument is ignored. A new map holds only categoryId, platform and whichever
		// of the two ids exist.
		Map<String, String> map = new HashMap<String, String>();
		map.put("categoryId", categoryId);
		if (mapAll.get("documentId") != null) {
			map.put("documentId", mapAll.get("documentId").toString());
		}
		if (mapAll.get("activityId") != null) {
			map.put("activityId", mapAll.get("activityId").toString());
		}
		map.put("platform", platform);
		super.setParams(map);
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public Map getMapAll() {
		return mapAll;
	}

	public void setMapAll(Map mapAll) {
		this.mapAll = mapAll;
	}
}
