package com.selmelio.playtianjin.order;

import android.content.Context;

import com.selmelio.playtianjin.web.WebConstants;
import com.selmelio.playtianjin.web.WebSignData;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增收货地址: areaId, addressName, receiver and phone. The server answers the new address's id
 * in returnId.
 */
public class WebAddressAdd extends WebSignData {
	protected String areaId;
	protected String addressName;
	protected String receiver;
	protected String phone;

	public WebAddressAdd(Context context) {
		super(context);
		WebAddress = WebConstants.WebAddressAdd;
	}

	/**
	 * Keeps every entry of the map passed in (WebAddressUpdate passes one holding addressId) and
	 * adds the address fields to it.
	 */
	@Override
	public void setParams(Map<String, String> params) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (params != null) {
			map.putAll(params);
		}
		map.put("areaId", areaId);
		map.put("addressName", addressName);
		map.put("receiver", receiver);
		map.put("phone", phone);
		super.setParams(map);
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
