/*
 * Holds one ordered package as strings and converts it between three shapes. getData fills the
 * fields from a map, getMapData writes them into a new map, and setData copies the same keys from
 * a JSONObject into a caller's map without touching the fields. setData writes the keys getData
 * reads, so JSON can go into a map and then into an instance. In both getData and setData,
 * dealPrice is applied after discountedPrice and overrides it.
 */
package com.selmelio.playtianjin.user.data;

import com.selmelio.playtianjin.data.DataManage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存储要提交压入订单的商品信息 
 */
public class OrderData {
	// 套餐id
	private String packageId = "";

	private String packageName = "";

	// 原价
	private String packagePrice = "";
	
	// 原总价
	private String packageCost = "";

	// 折后价
	private String discountedPrice = "";

	// 折后总价
	private String discountedCost = "";

	//折扣
	private String discountRate = "";
	
	//套餐数量
	private String amount = "1";

	/**
	 * Stored as given; getAvatar passes it through DataManage.url, while getMapData emits it
	 * unchanged.
	 */
	private String avatar = "";
	/**
	 * 将Map中的数据填充至当前类
	 * @param map
	 */
	public void getData(Map<String, Object> map){
		// Only keys present in map are copied, and every other field keeps its current value,
		// defaults such as amount "1" included. A present key whose value is null throws
		// NullPointerException on toString.
		if (map.containsKey("packageId")) {
			String code = map.get("packageId").toString();
			packageId = code;
		}

		if (map.containsKey("packageName")) {
			String code = map.get("packageName").toString();
			packageName = code;
		}

		if (map.containsKey("packagePrice")) {
			String code = map.get("packagePrice").toString();
			packagePrice = code;
		}

		if (map.containsKey("packageCost")) {
			String code = map.get("packageCost").toString();
			packageCost = code;
		}
		
		if (map.containsKey("discountedPrice")) {
			String code = map.get("discountedPrice").toString();
			discountedPrice = code;
		}
		
		if (map.containsKey("discountedCost")) {
			String code = map.get("discountedCost").toString();
			discountedCost = code;
		}
		
		if (map.containsKey("discountRate")) {
			String code = map.get("discountRate").toString();
			discountRate = code;
		}
		
		
		if (map.containsKey("amount")) {
			String code = map.get("amount").toString();
			amount = code;
		}
		if (map.containsKey("avatar")) {
			avatar = map.get("avatar").toString();
		}
		// Read after discountedPrice, so dealPrice wins when both are present: {discountedPrice
		// "90", dealPrice "85"} leaves discountedPrice "85".
		if (map.containsKey("dealPrice")) {
			discountedPrice = map.get("dealPrice").toString();
		}
	}
	
	/**
	 * 获取Map格式的数据
	 */
	public Map<String, Object> getMapData(){
		// Writes all nine fields on every call and never a dealPrice key, so passing this map back
		// to getData reproduces the same field values.
		Map<String, Object> map = new HashMap<String, Object>();
		
		map.put("packageId", packageId);
		map.put("packageName", packageName);
		map.put("packagePrice", packagePrice);
		map.put("packageCost", packageCost);
		map.put("discountedPrice", discountedPrice);
		map.put("discountedCost", discountedCost);
		map.put("discountRate", discountRate);
		map.put("avatar", avatar);
		map.put("amount", amount);
		
		return map;
	}
	
	/**
	 * 将JSONObject中的数据填充至map
	 * @param jsonObject
	 * @param map
	 * @throws JSONException
	 */
	public void setData(JSONObject jsonObject, Map<String, Object> map) throws JSONException{
		// Writes into the caller's map and leaves this object's fields unchanged; a key holding
		// JSON null becomes the text "null".
		if (jsonObject.has("packageId")) {
			String temp = jsonObject.getString("packageId");
			map.put("packageId", temp);
		}
		
		if (jsonObject.has("packageName")) {
			String temp = jsonObject.getString("packageName");
			map.put("packageName", temp);
		}
		
		if (jsonObject.has("packagePrice")) {
			String temp = jsonObject.getString("packagePrice");
			map.put("packagePrice", temp);
		}
		
		if (jsonObject.has("packageCost")) {
			String temp = jsonObject.getString("packageCost");
			map.put("packageCost", temp);
		}
		
		if (jsonObject.has("discountedPrice")) {
			String temp = jsonObject.getString("discountedPrice");
			map.put("discountedPrice", temp);
		}
		
		if (jsonObject.has("discountedCost")) {
			String temp = jsonObject.getString("discountedCost");
			map.put("discountedCost", temp);
		}
		
		if (jsonObject.has("discountRate")) {
			String temp = jsonObject.getString("discountRate");
			map.put("discountRate", temp);
		}
		
		
		if (jsonObject.has("amount")) {
			String temp = jsonObject.getString("amount");
			map.put("amount", temp);
		}
		
		if (jsonObject.has("avatar")) {
			String temp = jsonObject.getString("avatar");
			map.put("avatar", temp);
		}
		// Same override as in getData: dealPrice is stored under discountedPrice, replacing any
		// value written above.
		if (jsonObject.has("dealPrice")) {
			String temp = jsonObject.getString("dealPrice");
			map.put("discountedPrice", temp);
		}
	}

	
	public String getPackageName() {
		return packageName;
	}
	public String getDiscountedCost() {
		return discountedCost;
	}
	public String getAmount() {
		return amount;
	}

	/**
	 * Returns the stored value passed through DataManage.url, so the result can differ from what
	 * setAvatar or getData stored.
	 */
	public String getAvatar() {
		return DataManage.url(avatar);
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public void setDiscountedCost(String discountedCost) {
		this.discountedCost = discountedCost;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getPackageId() {
		return packageId;
	}
	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}
	public String getPackageCost() {
		return packageCost;
	}
	public void setPackageCost(String packageCost) {
		this.packageCost = packageCost;
	}
	public String getPackagePrice() {
		return packagePrice;
	}
	public void setPackagePrice(String packagePrice) {
		this.packagePrice = packagePrice;
	}
	public String getDiscountedPrice() {
		return discountedPrice;
	}
	public void setDiscountedPrice(String discountedPrice) {
		this.discountedPrice = discountedPrice;
	}
	public String getDiscountRate() {
		return discountRate;
	}
	public void setDiscountRate(String discountRate) {
		this.discountRate = discountRate;
	}

}
