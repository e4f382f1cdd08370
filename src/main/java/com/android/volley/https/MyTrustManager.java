/*
 * Wraps the platform X509 trust manager built from a BKS trust store in the app's assets, so a TLS
 * context trusts only the certificates in that store. The constructor loads the store at once
 * through initTrust, and the three X509TrustManager methods then delegate to the wrapped manager.
 * If loading fails, the error is only printed, the delegate stays null, and the later calls on it
 * fail.
 */
package com.android.volley.https;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class MyTrustManager implements X509TrustManager {
	private Context mContext;
	private String mName;
	private String mKey;
	private X509TrustManager myJSSEX509TrustManager;
	// 初始化证书管理器

	public MyTrustManager(Context context,String Name,String Key) {
		this.mContext = context;
		this.mName = Name;
		this.mKey = Key;
		initTrust();
	}

	private void initTrust() {

		try {
			InputStream ins = mContext.getAssets().open(mName);
			KeyStore trustStore = KeyStore.getInstance("BKS");
			// 这里是 信任的证书
			try {
				trustStore.load(ins, mKey.toCharArray());
			} finally {
				// Closing in finally releases the asset stream even when the password or the store
				// format is rejected.
				ins.close();
			}
			TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
			tmf.init(trustStore);
			TrustManager[] tms = tmf.getTrustManagers();

			// If the factory returns several X509 trust managers, the last one is kept.
			for (int i = 0; i < tms.length; i++) {
				if (tms[i] instanceof X509TrustManager) {
					myJSSEX509TrustManager = (X509TrustManager) tms[i];
				}
			}

		} catch (Throwable ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		X509Certificate[] acceptedIssuers = myJSSEX509TrustManager
				.getAcceptedIssuers();
		return acceptedIssuers;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		myJSSEX509TrustManager.checkClientTrusted(chain, authType);

	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		// Throws CertificateException when the server chain does not lead to a certificate in the
		// asset store, which makes the TLS handshake fail.
		myJSSEX509TrustManager.checkServerTrusted(chain, authType);

	}

}
