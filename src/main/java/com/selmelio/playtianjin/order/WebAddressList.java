/*
 * Requests the delivery-address list and copies the known fields of each parsed response map into
 * a DeliveryAddress. getDeliveryAddress returns the object built by the most recent setWebData
 * call.
 */
package com.selmelio.playtianjin.order;

import android.content.Context;

import com.selmelio.playtianjin.user.data.DeliveryAddress;
import com.selmelio.playtianjin.web.WebSignData;

import java.util.Map;

public class WebAddressList extends WebSignData {
	private DeliveryAddress deliveryAddress;
	public WebAddressList(Context context) {
		super(context);
		WebAddress = "http://api.shop.example/shop/user/deliveryaddress/list";
	}
	@Override
	protected Map<String, Object> setWebData(String str) {
		// The base class parses first, and the map it returns is passed back unchanged.
		Map<String, Object> map = super.setWebData(str);
		// A fresh object per call, so fields never carry over from an earlier map; keys that are
		// absent leave their fields unset.
		deliveryAddress = new DeliveryAddress();
		if (map.containsKey("areaId") ) {
			deliveryAddress.setAreaId(map.get("areaId").toString());
		}
		if (map.containsKey("receiver") ) {
			deliveryAddress.setReceiver( map.get("receiver").toString());
		}
		if (map.containsKey("phone")) {
			deliveryAddress.setPhone(map.get("phone").toString());
		}
		if (map.containsKey("addressName")) {
			deliveryAddress.setAddressName( map.get("addressName").toString());
		}
		if (map.containsKey("addressId")) {
			deliveryAddress.setAddressId( map.get("addressId").toString());
		}
		if (map.containsKey("provinceName")) {
			deliveryAddress.setProvinceName(map.get("provinceName").toString());
		}
		if (map.containsKey("provinceId")) {
			deliveryAddress.setProvinceId( map.get("provinceId").toString());
		}
		if (map.containsKey("cityName")) {
			deliveryAddress.setCityName( map.get("cityName").toString());
		}
		if (map.containsKey("cityId")) {
			deliveryAddress.setCityId( map.get("cityId").toString());
		}
		if (map.containsKey("districtName")) {
			deliveryAddress.setDistrictName( map.get("districtName").toString());
		}
		return map;
	}
	public DeliveryAddress getDeliveryAddress() {
		return deliveryAddress;
	}
}
