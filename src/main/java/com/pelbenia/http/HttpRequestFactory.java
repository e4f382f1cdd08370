/*
 * Builds requests already bound to their executors. Method/URL requests become VolleyRequest
 * objects on a per-scheme VolleyHandler, and file uploads become DefaultPostUploadRequest objects
 * on the shared post pool. Every request gets the HttpUtil singleton for result dispatch, and none
 * is started here; the caller still has to call start.
 */
package com.pelbenia.http;

import android.content.Context;

import com.pelbenia.http.post.DefaultPostRequestPool;
import com.pelbenia.http.post.DefaultPostUploadRequest;
import com.pelbenia.http.volley.HttpsVolleyHandler;
import com.pelbenia.http.volley.VolleyHandler;
import com.pelbenia.http.volley.VolleyRequest;

import java.io.File;
import java.util.Locale;
import java.util.Map;

public class HttpRequestFactory {
	public static HttpRequest createRequest(int method, String URL, Context context, Map<String, String> params,
			HttpListener listener) {
		VolleyHandler pool = null;
		if (URL.toLowerCase(Locale.getDefault()).startsWith("https://")) {
			pool = HttpsVolleyHandler.getInstance(context);
		} else {
			pool = VolleyHandler.getInstance(context);
		}
		return new VolleyRequest(method, URL, params, listener, HttpUtil.getInstance(), pool);
	}

	public static HttpRequest createRequest(String URL, Context context, Map<String, String> params,
			HttpListener listener, Map<String, File> files) {
		// The context argument is not used for uploads.
		HttpRequest request = new DefaultPostUploadRequest(URL, params, listener, HttpUtil.getInstance(),
				DefaultPostRequestPool.getInstance(), files);
		return request;
	}
	/**
	 * This overload always sends a GET with no parameters on the plain VolleyHandler, whatever the
	 * URL scheme.
	 */
	public static HttpRequest createRequest(String URL, Context context, HttpListener listener) {
		VolleyHandler pool = VolleyHandler.getInstance(context);
		return new VolleyRequest(HttpUtil.METHOD_GET, URL, null, listener, HttpUtil.getInstance(), pool);
	}
	
}
