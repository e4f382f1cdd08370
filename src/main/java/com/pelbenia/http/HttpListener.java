/*
 * Receives either the response text or the exception of a finished request.
 */
package com.pelbenia.http;

/**
 * 请求结果回调，由HttpUtil在主线程调用
 */
public interface HttpListener {
	void requestFinish(HttpRequest request, String response);

	void requestFailed(HttpRequest request, Exception e);
}
