/*
 * Holds the address and parameters for one web request and builds an HttpRequest from them through
 * HttpRequestFactory; subclasses turn a status into row maps through getListItems.
 */
package com.xy.base;

import android.content.Context;

import com.pelbenia.http.HttpListener;
import com.pelbenia.http.HttpRequest;
import com.pelbenia.http.HttpRequestFactory;
import com.pelbenia.http.volley.VolleyHandler;
import com.selmelio.playtianjin.web.AllStatus;

import java.util.List;
import java.util.Map;

public abstract class BaseWebData {

	private static final String TAG = "BaseWebData";

	protected Context mContext;
	
	protected String WebAddress;
	protected Map<String, String> params;

	public BaseWebData(Context mContext) {
		super();
		this.mContext = mContext;
		// Sets a static cache directory, so each new instance overwrites it for every user; an
		// override of setCachePath runs here, before the subclass's fields are initialised.
		VolleyHandler.DEFAULT_CACHE_DIR = setCachePath();
	}
	
	/**
	 * 获得请求
	 * 
	 * @param requestMethod
	 * @param httpListener
	 * @return
	 */
	public HttpRequest getHttpRequest(final int requestMethod, HttpListener httpListener) {

		// Uses WebAddress and params as they stand now, so setWebAddress and setParams must be
		// called first.
		HttpRequest request = HttpRequestFactory.createRequest(requestMethod, WebAddress, mContext, params, httpListener);

		return request;
	}
	


	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	public void setWebAddress(String WebAddress) {
		this.WebAddress = WebAddress;
	}
	
	protected String setCachePath() {
		return "selmelio/cache";
	}
	
	public abstract List<Map<String, Object>> getListItems(AllStatus mStatus);

}
