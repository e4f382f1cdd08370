/*
 * Holds the parameters for opening an activity detail page and travels between screens as a
 * Serializable extra. It is filled either by Jackson from a page request or from a server map by
 * setData, which maps several alternative key names onto the same fields.
 */
package com.selmelio.playtianjin.activity.setting;

import java.io.Serializable;
import java.util.Map;

public class WebViewData implements Serializable {
	private String aid;
	/**
	 * title starts empty rather than null.
	 */
	private String title = "";
	private String shareText;
	private String shareUrl;
	private String shareTitle;
	private String shareImg;
	private String homepage_collect_click_target;
	private String gameEngine;
	private String homepage_collect_source_type;

	public String getHomepage_collect_source_type() {
		return homepage_collect_source_type;
	}

	public void setHomepage_collect_source_type(
			String homepage_collect_source_type) {
		this.homepage_collect_source_type = homepage_collect_source_type;
	}

	/**
	 * Rewrites one fixed host prefix on every read and leaves the stored value unchanged; the
	 * field must be non-null when this is called.
	 */
	public String getHomepage_collect_click_target() {
		String value =  homepage_collect_click_target.replace("http://legacy-api.example:3000",
				"http://api.example/old");
		return value;
	}

	public void setHomepage_collect_click_target(
			String homepage_collect_click_target) {
		this.homepage_collect_click_target = homepage_collect_click_target;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareImg() {
		return shareImg;
	}

	public void setShareImg(String shareImg) {
		this.shareImg = shareImg;
	}

	public String getGameEngine() {
		return gameEngine;
	}

	public void setGameEngine(String gameEngine) {
		this.gameEngine = gameEngine;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getShareText() {
		return shareText;
	}

	public void setShareText(String shareText) {
		this.shareText = shareText;
	}

	/**
	 * Keys are checked in order, and a later match overwrites an earlier one: for title,
	 * popup_collect_title beats homepage_collect_title, which beats activity_instance_title. For
	 * example, a map with homepage_collect_click_target 7 and activity_instance_id 12 sets both
	 * aid and the target to 12.
	 */
	public void setData(Map<String, Object> map) {
		if (map.containsKey("homepage_collect_click_target")) {
			homepage_collect_click_target = map.get("homepage_collect_click_target").toString();
			aid = map.get("homepage_collect_click_target").toString();
		}
		// 构建跳转所需的参数
		if (map.containsKey("activity_instance_id")) {
			homepage_collect_click_target = map.get("activity_instance_id").toString();
			aid = map.get("activity_instance_id").toString();
		}
		if (map.containsKey("homepage_collect_source_type")) {
			homepage_collect_source_type = map.get("homepage_collect_source_type").toString();
		}
		if (map.containsKey("activity_instance_game_engine")) {
			gameEngine = map.get("activity_instance_game_engine").toString();
		}
		if (map.containsKey("homepage_collect_game_engine")) {
			gameEngine = map.get("homepage_collect_game_engine").toString();
		}

		if (map.containsKey("activity_instance_title")) {
			title = map.get("activity_instance_title").toString();
		}
		if (map.containsKey("homepage_collect_title")) {
			title = map.get("homepage_collect_title").toString();
		}
		if (map.containsKey("popup_collect_title")) {
			title = map.get("popup_collect_title").toString();
		}
		if (map.containsKey("activity_instance_share")) {
			shareTitle = map.get("activity_instance_share").toString();
		}
		if (map.containsKey("homepage_collect_share")) {
			// A null homepage_collect_share leaves the earlier shareTitle in place.
			if (map.get("homepage_collect_share") != null) {
				shareTitle = map.get("homepage_collect_share").toString();
			}
		}
		if (map.containsKey("popup_collect_share")) {
			shareTitle = map.get("popup_collect_share").toString();
		}
	}

}
