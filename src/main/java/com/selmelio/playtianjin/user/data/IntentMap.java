/*
 * Wraps a String-to-Object map so it can travel in a Bundle or Intent as a Parcelable under the
 * IntentMap key. writeToParcel writes the map, and CREATOR reads it back into a new instance.
 */
package com.selmelio.playtianjin.user.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class IntentMap implements Parcelable {
	//bundle关键字
	public static final String Key = "IntentMap";

	public Map<String, Object> map = new HashMap<String, Object>();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Every value must be a type that Parcel.writeValue accepts; otherwise writing throws.
		dest.writeMap(map);
	}


	public static final Parcelable.Creator<IntentMap> CREATOR = new Creator<IntentMap>()  
	{  
		@SuppressWarnings("unchecked")
		@Override  
		public IntentMap createFromParcel(Parcel source)  
		{  
			IntentMap p = new IntentMap();  
			p.map = (Map<String, Object>) source.readHashMap(HashMap.class.getClassLoader());
			return p;  
		}  

		@Override  
		public IntentMap[] newArray(int size)  
		{  
			return null;
		}  

	};  
}
