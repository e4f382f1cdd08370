/*
 * Plain data holders for the province, city and district tree in assets/area.json, filled by Gson
 * through the private field names, so a renamed field no longer receives its value. Each getter
 * returns the parsed list itself, and a list absent from the JSON stays null.
 */
package com.dalnonia.city.other;

import java.util.List;

/**
 * assets/area.json 中的省，含其下的市和区县（Gson解析）
 */
public class Province {
	private String provinceName;
	private List<City> cityList;

	public String getProvinceName() {
		return provinceName;
	}

	public List<City> getCityList() {
		return cityList;
	}

	public static class City {
		private String cityName;
		private List<District> districtList;

		public String getCityName() {
			return cityName;
		}

		public List<District> getDistrictList() {
			return districtList;
		}
	}

	public static class District {
		private String districtName;
		// 区县编码，area.json中为数字
		private String districtId;

		public String getDistrictName() {
			return districtName;
		}

		public String getDistrictId() {
			return districtId;
		}
	}
}
