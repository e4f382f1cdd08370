/*
 * Read-only view of a finished response: status, headers, the body as bytes or text, length,
 * Volley cache entry and cookie.
 */
package com.pelbenia.http;

import com.android.volley.Cache;

import java.util.Map;

/**
 * 请求完成后的响应内容
 */
public interface HttpResponse {
	Map<String, String> getResponseHeaders();

	int getStatusCode();

	byte[] getResponseData();

	String getResponseString();

	long getContentLength();

	Cache.Entry getCacheEntry();

	HttpCookie getCookie();
}
