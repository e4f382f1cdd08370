/*
 * Process-wide singleton that holds the default timeout, builds GET URLs from parameter maps and
 * relays request outcomes to listeners on the main thread. HttpRequest calls requestFinish,
 * requestError or requestFailed from its worker thread. Each posts a message carrying the request
 * to a handler bound to the main looper, which then calls the request's listener. executeRequest
 * and stop simply delegate to the request.
 */
package com.pelbenia.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class HttpUtil {
	private static final String TAG = HttpUtil.class.getSimpleName();


	public static final int METHOD_GET = 0;
	public static final int METHOD_POST = 1;

	/**
	 * Bound to the main looper, so listener callbacks run on the UI thread no matter which thread
	 * created the singleton.
	 */
	private HttpUtilHandler mHandler = new HttpUtilHandler();

	// Singleton
	private HttpUtil() {

	}

	private static int gDefaultTimeoutMillisecond = 10000;

	/**
	 * Affects only requests constructed after the call.
	 */
	public static void setDefaultTimeoutMillisecond(int defaultTimeoutMillisecond) {
		HttpUtil.gDefaultTimeoutMillisecond = defaultTimeoutMillisecond;
	}

	public static int getDefaultTimeoutMillisecond() {
		return gDefaultTimeoutMillisecond;
	}

	public void executeRequest(HttpRequest request) {
		request.start();
	}

	public void stop(HttpRequest request) {
		request.stop();
	}

	private static HttpUtil mInstance = null;
	private final static Lock gLock = new ReentrantLock();

	/**
	 * Creation happens under a lock, so concurrent first calls share one instance.
	 */
	public static HttpUtil getInstance() {
		gLock.lock();
		if (mInstance == null) {
			mInstance = new HttpUtil();
		}
		gLock.unlock();
		return mInstance;
	}

	/**
	 * 将CGIPROT和参数转换为URL
	 */
	public static String makeURL(String URL, Map<String, String> params) {
		StringBuffer strBuffer = new StringBuffer(URL);
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		// With null params the URL is returned unchanged.
		if (params != null) {
			Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator.next();
				parameters.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
			if (strBuffer.charAt(strBuffer.length() - 1) == '/') {
				strBuffer.deleteCharAt(strBuffer.length() - 1);
			}
			strBuffer.append(URL.indexOf('?') == -1 ? "?" : "&")
					.append(URLEncodedUtils.format(parameters, "UTF-8"));
		}
		String result = strBuffer.toString();
		Log.i(TAG, result);
		return result;
	}

	protected void requestFinish(HttpRequest request) {
		mHandler.obtainMessage(HttpUtilHandler.HANDLE_FINISH, request).sendToTarget();
	}

	protected void requestFailed(HttpRequest request) {
		mHandler.obtainMessage(HttpUtilHandler.HANDLE_FAILED, request).sendToTarget();
	}

	protected void requestError(HttpRequest request) {
		mHandler.obtainMessage(HttpUtilHandler.HANDLE_ERROR, request).sendToTarget();
	}

	private static class HttpUtilHandler extends Handler {
		private static final int HANDLE_FINISH = 0;
		private static final int HANDLE_ERROR = 1;
		private static final int HANDLE_FAILED = 2;

		public HttpUtilHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			HttpRequest request = (HttpRequest) msg.obj;
			HttpListener listener = request.getHttpListener();
			// The listener is read at delivery time, so a listener replaced or cleared after
			// completion is the one that counts.
			if (listener != null) {
				switch (msg.what) {
				case HANDLE_FINISH:
					// getResponse must return a non-null response by the time a finish message is
					// handled.
					listener.requestFinish(request, request.getResponse().getResponseString());
					break;
				case HANDLE_ERROR:
					// Error and failed both reach requestFailed, so the listener can tell them
					// apart only through the exception.
					listener.requestFailed(request, request.getException());
					break;
				case HANDLE_FAILED:
					listener.requestFailed(request, request.getException());
					break;
				}
			}
		}
	}
}
