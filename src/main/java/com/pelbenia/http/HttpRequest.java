/*
 * Base state machine for an asynchronous request that a pool runs as a Runnable. start moves
 * PREPARE to EXECUTING and hands the request to the pool, and the running subclass then calls
 * onFinish, onError or onFailed. Each of these acts only while EXECUTING and forwards the request
 * to HttpUtil for delivery to the listener. cancel can pre-empt PREPARE or EXECUTING, after which
 * the completion methods do nothing, and all these transitions are synchronized on the request.
 */
package com.pelbenia.http;

import java.util.Map;

public abstract class HttpRequest implements Runnable {
	public static final int STATE_PREPARE = 0;
	public static final int STATE_EXECUTING = 1;
	public static final int STATE_DONE = 2;
	public static final int STATE_CANCELED = 3;
	public static final int STATE_ERROR = 4;
	public static final int STATE_FAILED = 5;
	public static final String SESSION_KEY="sessionid";
	protected HttpListener mListener;
	protected HttpUtil mUtil;
	protected HttpRequestPool mRequestPool;
	protected Map<String, String> mParams;
	protected String mURL;
	protected int mState;
	protected int mTag;
	protected int mTimeoutMillisecond;
	protected Exception mException;

	public HttpRequest(String URL, Map<String, String> params, HttpListener listener, HttpUtil util,
			HttpRequestPool pool) {
		this.mURL = URL;
		this.mState = STATE_PREPARE;
		// The global default is copied at construction, so changing it later does not affect
		// requests already built.
		mTimeoutMillisecond = HttpUtil.getDefaultTimeoutMillisecond();
		this.mListener = listener;
		this.mUtil = util;
		this.mRequestPool = pool;
		this.mParams = params;
	}

	public synchronized int getState() {
		return mState;
	}

	public String getURL() {
		return mURL;
	}

	public void setTimeoutMillisecond(int timeoutMillisecond) {
		this.mTimeoutMillisecond = timeoutMillisecond;
	}

	public int getTimeoutMilliSecond() {
		return mTimeoutMillisecond;
	}
	public void setTag(int tag){
		this.mTag=tag;
	}
	public int getTag(){
		return mTag;
	}
	/**
	 * handleCancel runs while this request's lock is held, so a worker calling a synchronized
	 * completion method waits until it returns and then sees STATE_CANCELED.
	 */
	public synchronized void cancel() {
		if (mState == STATE_EXECUTING || mState == STATE_PREPARE) {
			mState = STATE_CANCELED;
			handleCancel();
		}
	}

	protected abstract void handleCancel();

	protected synchronized void onFinish() {
		if (mState == STATE_EXECUTING) {
			mState = STATE_DONE;
			mUtil.requestFinish(this);
		}
	}

	protected synchronized void onError() {
		if (mState == STATE_EXECUTING) {
			mState = STATE_ERROR;
			mUtil.requestError(this);
		}
	}

	public Exception getException() {
		return mException;
	}

	protected synchronized void onFailed() {
		if (mState == STATE_EXECUTING) {
			mState = STATE_FAILED;
			mUtil.requestFailed(this);
		}
	}

	/**
	 * Calling start again, or after cancel, does not resubmit; it just returns this for chaining.
	 */
	public synchronized HttpRequest start() {
		if (mState == STATE_PREPARE) {
			mState = STATE_EXECUTING;
			mRequestPool.addRequest(this);
		}
		return this;
	}

	/**
	 * Unlike cancel, this delegates to the pool, which decides how stopping is done.
	 */
	public synchronized HttpRequest stop() {
		mRequestPool.stopRequest(this);
		return this;
	}

	public HttpListener getHttpListener() {
		return mListener;
	}

	public void setHttpListener(HttpListener listener) {
		this.mListener = listener;
	}

	/**
	 * Writes into whatever map getRequestHeaders returns, so it only has an effect when the
	 * subclass returns the map it actually sends.
	 */
	public void setSession(String session) {
		getRequestHeaders().put(SESSION_KEY, session);
	}

	public abstract HttpResponse getResponse();

	public abstract void setRequestHeaders(Map<String, String> headers);

	public abstract void addRequestHeaders(Map<String, String> headers);

	public abstract Map<String, String> getRequestHeaders();

}
