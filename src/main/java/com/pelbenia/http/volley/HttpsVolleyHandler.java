/*
 * Supplies VolleyHandler with an HTTPS stack. It reads certificate.properties from the app assets
 * to get the client and trust keystore paths and passwords, builds an SSL socket factory from them
 * and wraps it in a HurlStack. getHttpStack runs inside the VolleyHandler constructor while the
 * queue is built, so the stack is fixed once per singleton. If the file cannot be read, the
 * parent's null is returned and MyVolley picks its default stack.
 */
package com.pelbenia.http.volley;

import android.content.Context;

import com.android.volley.https.MySocketFactory;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.pelbenia.util.PropertyUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

public class HttpsVolleyHandler extends VolleyHandler {
	private static final String KEY_TRUST_NAME = "trust";
	private static final String KEY_TRUST_PASSWORD = "trustpassword";
	private static final String KEY_CLIENT_NAME = "client";
	private static final String KEY_CLIENT_PASSWORD = "clientpassword";
	private static final String PROPERTY_FILE_PATH = "certificate.properties";
	/**
	 * Kept apart from VolleyHandler's own singleton field, so the two getInstance methods return
	 * different objects.
	 */
	private static HttpsVolleyHandler gInstance;
	
	public static synchronized HttpsVolleyHandler 
											getInstance(Context context) {
		if (gInstance == null) {
			gInstance = new HttpsVolleyHandler(context);
		}
		return gInstance;
	}
	
    private HttpsVolleyHandler(Context context) {
        super(context);
    }
	
	@Override
	protected HttpStack getHttpStack() {
		HttpStack stack;
		InputStream inputStream = null;
		try {
			inputStream = mContext.getAssets().open(PROPERTY_FILE_PATH);
			Map<String, String> map = PropertyUtil.getMapProperty(inputStream, KEY_TRUST_NAME, KEY_TRUST_PASSWORD, 
					KEY_CLIENT_NAME, KEY_CLIENT_PASSWORD);
			// Paths and passwords are paired by index, client first and trust second, and
			// MySocketFactory receives them in that order.
			String[] paths = { map.get(KEY_CLIENT_NAME), map.get(KEY_TRUST_NAME) };
			String[] passwords = { map.get(KEY_CLIENT_PASSWORD), map.get(KEY_TRUST_PASSWORD) };
			SSLSocketFactory factory = MySocketFactory.trustHost(mContext, paths, passwords);
			stack = new HurlStack(null, factory);
		} catch (IOException e) {
			e.printStackTrace();
			stack = super.getHttpStack();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return stack;
	}
}
