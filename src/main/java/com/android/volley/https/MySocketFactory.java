/*
 * Builds a TLS socket factory for two-way authentication from two key store files in the app's
 * assets. In each array, index 0 is a PKCS12 client key store that supplies the key managers, and
 * index 1 is a BKS store of trusted server certificates that MyTrustManager wraps. trustHost
 * drives the work: it loads the client store through ClientKey and then initialises an SSLContext
 * with those key managers and a MyTrustManager. Exceptions are printed and not thrown, so callers
 * must check for a null factory.
 */
package com.android.volley.https;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class MySocketFactory {
	
	private static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
	};
	/**
	 * @param certificate 证书
	 *            0：客户端证书，1：服务器端证书
	 * @param pass
	 *            密码 (证书)
	 */
	public static SSLSocketFactory trustHost(Context context, String [] certificate,String [] pass) {
		SSLSocketFactory factory = null;
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			// Both arrays need at least two entries; a shorter array throws inside the try, and
			// the method then returns null.
			KeyManagerFactory keyManager = ClientKey(context,certificate[0],pass[0]);
			TrustKey(context,certificate[1],pass[1]);
			// The null third argument lets the context use its default SecureRandom; trust
			// decisions go to MyTrustManager, which reads the same BKS asset and password itself.
			sc.init(keyManager.getKeyManagers(), new MyTrustManager[] { new MyTrustManager(context,certificate[1],pass[1]) }, null);
			factory = sc.getSocketFactory();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null whenever any step in the try failed, including a key manager factory that ClientKey
		// could not initialise.
		return factory;
	}

	/**
	 * 初始化Socket客户端证书 
	 */
	private static KeyManagerFactory ClientKey(Context context,String certificate , String pass) {
		KeyManagerFactory keyManager = null;
		try {
			keyManager = KeyManagerFactory.getInstance("X509");
			KeyStore clientKeyStore = KeyStore.getInstance("PKCS12");
			InputStream ins = context.getAssets().open(certificate);
			// The same password opens the PKCS12 file and, at the init below, recovers the private
			// key, so the store and the key must share one password.
			clientKeyStore.load(ins, pass.toCharArray());
			ins.close();
			keyManager.init(clientKeyStore, pass.toCharArray());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
		}
		// If loading failed after getInstance, this factory is returned uninitialised; trustHost's
		// getKeyManagers call then throws and is caught there.
		return keyManager;
	}
	/**
	 * 初始化Socket服务器证书
	 * @throws UnrecoverableKeyException 
	 */
	private static TrustManagerFactory TrustKey(Context context,String certificate , String pass) throws UnrecoverableKeyException {

		TrustManagerFactory trustManager = null;
		try {
			trustManager = TrustManagerFactory.getInstance("X509");
			// The trust store must be in BKS format, unlike the PKCS12 client store, and init
			// needs no key password because it only reads certificates.
			KeyStore trustKeyStore = KeyStore.getInstance("BKS");
			InputStream ins = context.getAssets().open(certificate);
			trustKeyStore.load(ins, pass.toCharArray());
			ins.close();
			trustManager.init(trustKeyStore);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		}
		return trustManager;

	}

}
