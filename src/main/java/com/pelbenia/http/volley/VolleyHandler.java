/*
 * Pools HTTP requests on one lazily created Volley queue, built at construction from the stack
 * that getHttpStack supplies. Subclasses swap the stack by overriding that method.
 */
package com.pelbenia.http.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpStack;
import com.pelbenia.http.HttpRequest;
import com.pelbenia.http.HttpRequestPool;
import com.pelbenia.util.FilePathUtil;

public class VolleyHandler implements HttpRequestPool {
    public static String DEFAULT_CACHE_DIR = "volley";
	private static VolleyHandler gInstance;
	protected RequestQueue mRequestQueue;
	protected Context mContext;
	
	public static VolleyHandler getInstance(Context context) {
		if (gInstance == null) {
			gInstance = new VolleyHandler(context);
		}
		return gInstance;
	}
	
	protected VolleyHandler(Context context) {
		// The application context is kept so the long-lived singleton does not hold the caller's
		// context. It is set before getRequestQueue runs, because subclass getHttpStack overrides
		// read it.
		this.mContext = context.getApplicationContext();
		mRequestQueue = getRequestQueue();
	}

    @Override
    public void addRequest(HttpRequest request) {
    	// The request must be a VolleyRequest; any other HttpRequest fails the cast.
    	mRequestQueue.add(((VolleyRequest) request).getVolleyRequest());
    }
    
    @Override
    public void stopRequest(HttpRequest request) {
        request.cancel();
    }
    
	protected RequestQueue getRequestQueue() {
		return MyVolley.newRequestQueue(mContext, getHttpStack(), FilePathUtil.makeFilePath(mContext, DEFAULT_CACHE_DIR, ""));
	}
	
	protected HttpStack getHttpStack() {
		return null;
	}

	
}
