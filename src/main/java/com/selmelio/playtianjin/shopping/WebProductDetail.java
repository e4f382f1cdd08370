/*
 * Request for one product's details, with the id appended to the endpoint path. getListItems turns
 * a response status into row maps through the inherited setJsonObject.
 */
package com.selmelio.playtianjin.shopping;

import android.content.Context;

import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.WebSignData;

import java.util.List;
import java.util.Map;

/**
 * 商品详情网络数据类
 * 
 */
public class WebProductDetail extends WebSignData {
	public WebProductDetail(Context mContext, String ID) {
		super(mContext);
		WebAddress = "http://api.cityshop.example/shop/public/package/select/"+ ID;
	}
	
	public List<Map<String, Object>> getListItems(AllStatus status) {
		return setJsonObject(status);
	}
}
