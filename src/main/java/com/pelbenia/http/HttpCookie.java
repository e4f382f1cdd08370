/*
 * Parses a Set-Cookie style string once, in the constructor, into a name, a URL-decoded value and
 * the max-age, domain, expires, path and version attributes exposed by getters. Segments split on
 * semicolons go into a name-to-value table, and the first segment supplies the name (kept in the
 * session-id field) and the decoded value. Parse errors are swallowed, so fields that were not
 * reached stay null or zero.
 */
package com.pelbenia.http;

import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.Map;

public class HttpCookie {
	private static final String KEY_MAX_AGE="max-age";
	private static final String KEY_VERSION="version";
	private static final String KEY_PATH="path";
	private static final String KEY_EXPIRES="expires";
	private static final String KEY_DOMAIN="domain";
	private String mCookie;
	private long mMaxAge;
	private String mExpires;
	private String mDomain;
	private String mPath;
	private String mVersion;
	private String mSessionId;
	private Map<String, String> mCookieMap=new Hashtable<String, String>();
	public HttpCookie(String cookieString){
		setCookie(cookieString);
	}
	public String getCookie(){
		return mCookie;
	}
	public long getMaxAge(){
		return mMaxAge;
	}
	public String getExpires(){
		return mExpires;
	}
	public String getDomain(){
		return mDomain;
	}
	public String getPath(){
		return mPath;
	}
	public String getVersion(){
		return mVersion;
	}
	public String getSessinId(){
		return mSessionId;
	}
	private void setCookie(String cookieString){
		String[] spliteCookie=null;
		try{
			spliteCookie=cookieString.split(";");
			for (String s : spliteCookie) {
				// Splitting on every '=' keeps only the text between the first and second '=' as
				// the stored value.
				String[] cookieKeyValue=s.split("=");
				// A flag without '=' (secure, httponly) is stored with an empty value.
				mCookieMap.put(cookieKeyValue[0].trim(),cookieKeyValue.length > 1 ? cookieKeyValue[1] : "");
			}
		}catch (Exception e) {
		}
		// Runs even if the first block failed; a null input leaves spliteCookie null, the
		// exception is caught, and every field stays unset.
		try{
			// The limit of 2 keeps values that contain '=' whole, e.g. "sid=a=b" gives the value
			// "a=b".
			String[] spliteSessionId=spliteCookie[0].split("=",2);
			mSessionId=spliteSessionId[0].trim();
			mCookie=URLDecoder.decode(spliteSessionId[1], "utf-8");
			// Keys are trimmed but not case-folded, so only lowercase attribute names match; a
			// "Max-Age=60" segment leaves mMaxAge at 0.
			String strMaxAge=mCookieMap.get(KEY_MAX_AGE);
			if(strMaxAge != null){
				// A non-numeric max-age throws here and skips the domain, expires, path and
				// version lookups below.
				mMaxAge=Long.parseLong(strMaxAge);
			}
			mDomain=mCookieMap.get(KEY_DOMAIN);
			mExpires=mCookieMap.get(KEY_EXPIRES);
			mPath=mCookieMap.get(KEY_PATH);
			mVersion=mCookieMap.get(KEY_VERSION);
		}catch (Exception e) {
		}
	}
}
