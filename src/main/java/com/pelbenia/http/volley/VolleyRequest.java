/*
 * Adapts the library's HttpRequest to Volley. It wraps a MyVolleyStringRequest, hands it to the
 * queue through getVolleyRequest and receives the callbacks itself, turning a success into
 * onFinish and an error into onFailed. The wrapped request also serves as the HttpResponse.
 */
package com.pelbenia.http.volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelbenia.http.HttpListener;
import com.pelbenia.http.HttpRequest;
import com.pelbenia.http.HttpResponse;
import com.pelbenia.http.HttpUtil;

import java.util.Map;

public class VolleyRequest extends HttpRequest implements Response.Listener<String>, Response.ErrorListener {
	private MyVolleyStringRequest mStringRequest;

	public VolleyRequest(int method, String url, Map<String, String> params, HttpListener listener, 
								HttpUtil httpUtil, VolleyHandler volleyHandler) {
		super(url, params, listener, httpUtil, volleyHandler);
		// Only POST and GET are built. Any other method leaves mStringRequest null, and every
		// later delegating call then throws NullPointerException.
		switch (method) {
		case Request.Method.POST:
			// POST sends params as the form body through getParams and is never cached.
			mStringRequest = new MyVolleyStringRequest(method, url, params, this, this, mTimeoutMillisecond);
			mStringRequest.setShouldCache(false);
			break;
		case Request.Method.GET:
			// GET puts params into the URL instead, and its response may be cached.
			String requestUrl = HttpUtil.makeURL(url, params);
			mStringRequest = new MyVolleyStringRequest(method, requestUrl, params, this, this, mTimeoutMillisecond);
			mStringRequest.setShouldCache(true);
			break;

		default:
			break;
		}
		if (mStringRequest != null) {
			// This sets 500 * 1000 = 500000 ms, but MyVolleyStringRequest overrides setRetryPolicy
			// and keeps its own policy built from mTimeoutMillisecond.
			mStringRequest.setRetryPolicy(new DefaultRetryPolicy(500 * 1000, 1, 1.0f));
		}
	}

	/**
	 * Empty because the Volley queue performs the transfer.
	 */
	@Override
	public void run() {
		
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		this.mException = error;
		onFailed();
	}

	@Override
	public void onResponse(String response) {
		// The string is not kept here; callers read it through getResponse.
		onFinish();
	}
	

	@Override
	protected void handleCancel() {
		mStringRequest.cancel();
	}
	
	@Override
	public void addRequestHeaders(Map<String, String> headers) {
		mStringRequest.addRequestHeaders(headers);
	}
	
	@Override
	public Map<String, String> getRequestHeaders() {
		return mStringRequest.getRequestHeaders();
	}
	
	@Override
	public void setRequestHeaders(Map<String, String> headers) {
		mStringRequest.setRequestHeaders(headers);
	}
	
	@Override
	public void setTimeoutMillisecond(int timeoutMillisecond) {
		super.setTimeoutMillisecond(timeoutMillisecond);
		mStringRequest.setTimeoutMillisecond(timeoutMillisecond);
	}
	
	@Override
	public HttpResponse getResponse() {
		return mStringRequest;
	}
	
	public Request<String> getVolleyRequest() {
		return mStringRequest;
	}
	
}
