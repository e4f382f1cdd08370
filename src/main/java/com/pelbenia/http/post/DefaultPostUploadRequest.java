/*
 * Sends params and files as one multipart/form-data POST over HttpURLConnection and serves as its
 * own response object. The constructor sets a content type carrying a random boundary. run,
 * executed by the pool after start, writes each text field, then each file with a part header and
 * its bytes, then the closing boundary, and reads the body only on status 200. It reports through
 * onFailed on any exception and onFinish otherwise, while cancel from another thread disconnects
 * the live connection.
 */
package com.pelbenia.http.post;

import com.android.volley.Cache;
import com.pelbenia.http.HttpCookie;
import com.pelbenia.http.HttpListener;
import com.pelbenia.http.HttpRequest;
import com.pelbenia.http.HttpRequestPool;
import com.pelbenia.http.HttpResponse;
import com.pelbenia.http.HttpUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DefaultPostUploadRequest extends HttpRequest implements HttpResponse, Runnable {
	private static final String MULTIPART_FROM_DATA = "multipart/form-data";
	private static final String PREFIX = "--", LINEND = "\r\n";
	private static final String CHARSET = "UTF-8";
	/**
	 * A fresh boundary per instance; it is fixed into the Content-Type header at construction, so
	 * the body written in run must use this same value.
	 */
	private final String BOUNDARY =  UUID.randomUUID().toString();

	private Map<String, File> mFiles;
	private String mResponseString;
	private Map<String, String> mRequestHeaders;
	private Map<String, String> mResponseHeaders;
	private int mStatusCode;
	private HttpCookie mCookie;
	private HttpURLConnection mConnection;
	private long mContentLength;

	public DefaultPostUploadRequest(String URL, Map<String, String> params, HttpListener listener, HttpUtil util, HttpRequestPool pool, 
			Map<String,File> files) {
		super(URL, params, listener, util,pool);
		mRequestHeaders=new HashMap<String, String>();
		this.mFiles = files;
		mRequestHeaders.put("Connection", "keep-alive");
		mRequestHeaders.put("Content-Type", MULTIPART_FROM_DATA + "; charset=" + CHARSET + ";boundary=" + BOUNDARY);
		mRequestHeaders.put("Charset", CHARSET);
	}

	@Override
	protected void handleCancel() {
		if (mConnection != null) {
			mConnection.disconnect();
			mConnection = null;
		}
	}

	@Override
	public HttpResponse getResponse() {
		return this;
	}

	@Override
	public void setRequestHeaders(Map<String, String> headers) {
		// This replaces the constructor defaults, including the multipart Content-Type that
		// carries the boundary, so a map without that header sends no boundary.
		this.mRequestHeaders = new HashMap<String, String>(headers);
	}

	@Override
	public Map<String, String> getRequestHeaders() {
		return mRequestHeaders;
	}

	@Override
	public void addRequestHeaders(Map<String, String> headers) {
		mRequestHeaders.putAll(headers);
	}

	@Override
	public void run() {
		// Skips requests that were cancelled while they waited in the pool's queue.
		if (getState() != STATE_EXECUTING) {
			return;
		}
		DataOutputStream stream=null;
		StringBuilder builder =new StringBuilder();
		try {
			URL uri = new URL(mURL);

			mConnection = (HttpURLConnection) uri.openConnection();
			mConnection.setDoInput(true);
			mConnection.setDoOutput(true);
			mConnection.setUseCaches(false);
			mConnection.setRequestMethod("POST");
			mConnection.setConnectTimeout(mTimeoutMillisecond);
			mConnection.setReadTimeout(mTimeoutMillisecond);
			// Request properties must be set before getOutputStream opens the connection.
			for (Map.Entry<String, String> entry : mRequestHeaders.entrySet()) {
				mConnection.setRequestProperty(entry.getKey(), entry.getValue());
			}

			StringBuilder sb = new StringBuilder();

			if (mParams != null) {
				for (Map.Entry<String, String> entry : mParams.entrySet()) {
					sb.append(PREFIX);
					sb.append(BOUNDARY);
					sb.append(LINEND);
					sb.append("Content-Disposition: form-data;" + " name=\"" + entry.getKey() + "\"" + LINEND);
					sb.append(LINEND);
					sb.append(entry.getValue());
					sb.append(LINEND);
				}
			}

			stream = new DataOutputStream(mConnection.getOutputStream());
			// getBytes here uses the platform default charset, not CHARSET.
			stream.write(sb.toString().getBytes());
			byte[] end_data;
			if (mFiles != null) {
				for (String key : mFiles.keySet()) {
					String filePath = mFiles.get(key).getAbsolutePath();
					StringBuilder sb1 = new StringBuilder();

					sb1.append(PREFIX);
					sb1.append(BOUNDARY);
					sb1.append(LINEND);
					// The filename is the path after the last '/', e.g. "/sdcard/a/b.png" gives
					// "b.png".
					sb1.append("Content-Disposition: form-data;" + " name=\"" + key + "\"" + "; filename=\""
							+ filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length()) + "\"" + LINEND);
					// Every file part is labelled image/png, whatever its contents.
					sb1.append("Content-Type: image/png; charset=" + CHARSET + LINEND);
					sb1.append(LINEND);
					stream.write(sb1.toString().getBytes());
					// try-with-resources closes each file even if writing it throws.
					try (InputStream is = new FileInputStream(filePath)) {
						byte[] buffer = new byte[1024];
						int len = 0;
						while ((len = is.read(buffer)) != -1) {
							stream.write(buffer, 0, len);
						}
					}
					// Each part ends with CRLF before the next boundary line or the closing
					// marker.
					stream.write(LINEND.getBytes());

				}
			}

			// 请求结束标志
			end_data = (PREFIX + BOUNDARY + PREFIX + LINEND).getBytes();
			stream.write(end_data);
			stream.flush();
			// 得到响应码
			int res = mConnection.getResponseCode();
			mStatusCode=res;
			// HttpURLConnection reports -1 when the length is unknown.
			mContentLength=mConnection.getContentLength();
			if (res == HttpURLConnection.HTTP_OK) {
				InputStream in = mConnection.getInputStream();
				BufferedReader br = new BufferedReader(new InputStreamReader(in, CHARSET));
				int ch;
				builder = new StringBuilder();
				while ((ch = br.read()) != -1) {
					builder.append((char) ch);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			mException=e;
			// If cancel already changed the state, the exception is recorded but no callback
			// fires.
			if(mState==STATE_EXECUTING){
				onFailed();
			}
		} finally {
			try {
				if (stream != null) {
					stream.close();
				}
				// Disconnecting in finally releases the connection on both the success path and
				// the failure path.
				if (mConnection != null) {
					mConnection.disconnect();
				}
				mConnection=null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Finish is reported only when no exception was recorded; after a failure
			// mResponseString stays null.
			if(mException == null){
				// For a non-200 status the builder is still empty, so the response string is "".
				mResponseString=builder.toString();
				onFinish();
			}
		}

	}

	@Override
	public Map<String, String> getResponseHeaders() {
		return mResponseHeaders;
	}

	@Override
	public Exception getException() {
		return mException;
	}

	@Override
	public int getStatusCode() {
		return mStatusCode;
	}

	@Override
	public byte[] getResponseData() {
		// Encodes with the platform default charset.
		return mResponseString.getBytes();
	}

	@Override
	public String getResponseString() {
		return mResponseString;
	}

	@Override
	public long getContentLength() {
		return mContentLength;
	}

	@Override
	public Cache.Entry getCacheEntry() {
		return null;
	}

	@Override
	public HttpCookie getCookie() {
		return mCookie;
	}
}
