/*
 * Carries order data between screens as a Parcelable map under the OrderKey bundle key, built the
 * same way as IntentMap. writeToParcel writes the map, and createFromParcel reads it into a new
 * instance's map.
 */
package com.selmelio.playtianjin.user.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class OrderTransmit implements Parcelable {
	//bundle关键字
	public static final String Key = "OrderKey";

	/**
	 * Key-name constants declared for callers; this class only declares them.
	 */
	public static final String Pay = "Pay";
	public static final String TotalPrice = "TotalPrice";
	
	public Map<String, Object> map = new HashMap<String, Object>();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeMap(map);
	}


	public static final Parcelable.Creator<OrderTransmit> CREATOR = new Creator<OrderTransmit>()  
	{  
		@SuppressWarnings("unchecked")
		@Override  
		public OrderTransmit createFromParcel(Parcel source)  
		{  
			OrderTransmit p = new OrderTransmit();  
			p.map = (Map<String, Object>) source.readHashMap(HashMap.class.getClassLoader());
			return p;  
		}  

		@Override  
		public OrderTransmit[] newArray(int size)  
		{  
			return null;
		}  

	};  

}
