/*
 * Carries one Volley string request and, once the reply is parsed, serves as its HttpResponse,
 * keeping the status, headers, body text, content length and cookie. Request headers live in a
 * mutable map that is returned to Volley as is, so callers may change them until the request is
 * sent. parseNetworkResponse fills the response fields before the listener is called, and getters
 * that read mResponse directly need it to have run.
 */
package com.pelbenia.http.volley;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.pelbenia.http.HttpCookie;
import com.pelbenia.http.HttpResponse;
import com.pelbenia.util.ZipUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class MyVolleyStringRequest extends StringRequest implements HttpResponse {
	private Map<String, String> mRequestHeaders = new HashMap<String, String>();
	private Map<String, String> mParams;

	private boolean mIsCompressEnabled;
	
	private HttpCookie mCookie;
	private NetworkResponse mResponse;
	private int mStatusCode;
	private int mTimeoutMillisecond;
	private long mContentLength;
	private String mResponseString;
	protected Exception mException;
	
	/**
	 * The default headers ask for a form-encoded UTF-8 body and gzip responses.
	 */
	public MyVolleyStringRequest(int method, String url, 
				Map<String, String> params, Response.Listener<String> listener,
				Response.ErrorListener errorListener, int timeoutMillisecond) {
		super(method, url, listener, errorListener);
		mRequestHeaders.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		mRequestHeaders.put("Accept-Encoding", "gzip");
		mTimeoutMillisecond = timeoutMillisecond;
		// The retry policy is built after the timeout is stored, so it uses the given value rather
		// than zero.
		setRetryPolicy(null);
		mIsCompressEnabled = true;
		mParams = params;
	}
	
	
	
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return mParams;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return mRequestHeaders;
	}

	public void setCompressEnabled(boolean compress) {
		mIsCompressEnabled = compress;
		// Only the header affects the server's choice; decoding below follows the reply's
		// Content-Encoding, not this flag.
		mRequestHeaders.put("Accept-Encoding", compress ? "gzip" : "UTF-8");
	}
	
	public boolean isCompressEnabled() {
		return mIsCompressEnabled;
	}
	
	public Map<String, String> getRequestHeaders() {
		return mRequestHeaders;
	}
	
	public void addRequestHeaders(Map<String, String> headers) {
		// Entries with an existing key, including the two defaults, are overwritten.
		mRequestHeaders.putAll(headers);
	}
	
	public void setRequestHeaders(Map<String, String> headers) {
		// Replaces the map with a copy, so the default Content-Type and Accept-Encoding are
		// dropped unless the new map has them.
		mRequestHeaders = new HashMap<String, String>(headers);
	}
	
	/**
	 * Whatever policy is set, one built from mTimeoutMillisecond is kept instead, and Volley counts
	 * the attempts on that one object; setTimeoutMillisecond builds a new one for later attempts.
	 * There is one retry with backoff 1.0, so a 10000 ms timeout allows 20000 ms on the retry; then
	 * the error (a timeout, or a 401 for WebStatus.reLogin) is delivered.
	 */
	@Override
	public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
		return super.setRetryPolicy(new DefaultRetryPolicy(mTimeoutMillisecond, 1, 1.0f));
	}
	
	public void setTimeoutMillisecond(int timeoutMillisecond) {
		this.mTimeoutMillisecond = timeoutMillisecond;
		setRetryPolicy(null);
	}
	
	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		mResponse = response;
		mStatusCode = mResponse.statusCode;
		// The header lookup uses the exact key. Without the header, mContentLength keeps its
		// earlier value, which is 0 for a fresh request.
		String strLength = mResponse.headers.get("Content-Length");
		if (! TextUtils.isEmpty(strLength)) {
			mContentLength = Long.parseLong(strLength);
		}
		// mResponse must be set first because getContentEncoding reads its headers. A gzip body is
		// inflated by ZipUtil, and any other body is decoded with the charset from the response
		// headers.
		if ("gzip".equals(getContentEncoding())) {
			mResponseString = ZipUtil.uncompress(response.data);
		} else {
			// An unsupported charset is delivered as a parse error.
			try {
				mResponseString = new String(response.data,
						HttpHeaderParser.parseCharset(getResponseHeaders()));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return Response.error(new ParseError(e));
			}
		}
		// The cookie header may arrive as "Set-Cookie" or "set-cookie"
		try {
			if (mResponse.headers.get("Set-Cookie") != null) {
				mCookie = new HttpCookie(mResponse.headers.get("Set-Cookie"));
			} else {
				mCookie = new HttpCookie(mResponse.headers.get("set-cookie"));
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		// Cache headers are parsed so GET requests, which enable caching, can be stored in the
		// disk cache.
		Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
		return Response.success(mResponseString, entry);
	}
	
	@Override
	protected VolleyError parseNetworkError(VolleyError volleyError) {
		// Keeps the error so it can be read through this response object after a failure.
		mException = volleyError;
		return super.parseNetworkError(volleyError);
	}
	
	public String getContentEncoding() {
		return mResponse == null ? null : getResponseHeaders().get("Content-Encoding");
	}
	
	public int getStatusCode() {
		return mStatusCode;
	}
	
	public byte[] getResponseBytes() {
		return mResponse == null ? null : mResponse.data;
	}
	
	public Map<String, String> getResponseHeaders() {
		// Throws NullPointerException if called before a response was parsed, unlike
		// getResponseBytes and getContentEncoding, which return null.
		return mResponse.headers;
	}
	
	public byte[] getResponseData() {
		return mResponse.data;
	}
	
	public String getResponseString() {
		return mResponseString;
	}

	public long getContentLength() {
		return mContentLength;
	}
	
	public HttpCookie getCookie() {
		return mCookie;
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
	
	
}
