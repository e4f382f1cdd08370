/*
 * Sends API requests built from WebSignData through the shared HttpUtil instance, adds a bearer
 * token from stored user data, and turns each reply into codeSuccess, codeFailed or connectFailed
 * calls on WebStatueListener, with status "0" as success. A failure whose network response carries
 * WebDictionary.TokenError starts a re-login with the stored user name and password. The login
 * reply goes through the same built-in listener: its new tokens are saved, and reLogin() is called
 * on both listeners so callers can retry. Avatars load through a static Volley queue shared by
 * every instance, and saveInfo uploads form fields plus an optional file.
 */
package com.selmelio.playtianjin.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.pelbenia.http.HttpListener;
import com.pelbenia.http.HttpRequest;
import com.pelbenia.http.HttpRequestFactory;
import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.Constants;
import com.selmelio.playtianjin.data.ReadUserData;
import com.selmelio.playtianjin.data.SaveUserData;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class WebStatus {
	private Context mContext;
	/**
	 * When true, requests are sent without the Authorization header and a reply counts as a login
	 * whose token is saved.
	 */
	private boolean isLogin=false;
	/**
	 * Set by reLogin() and cleared when the login reply arrives; while it is set, another
	 * TokenError does not start a second re-login.
	 */
	private boolean isReLogin=false;
	private boolean isAddHead=true;//是否把头文件放到请求里，默认是放的
	private WebStatueListener webStatueListener;
	private WebImageListener webImageListener;
	
	/**
	 * Raw body of the last reply seen by the built-in listener; null until one arrives.
	 */
	private String responseString;
	private int count=3;
	
	public WebStatus(Context context){
		mContext=context.getApplicationContext();
	}
	
	public void setLogin(boolean isLogin){
		this.isLogin=isLogin;
	}
	public void getData(int methode,WebSignData webData){
		
		HttpRequest request=getRequest(methode,webData);
        HttpUtil.getInstance().executeRequest(request);
	}
	public void getData(int methode,WebSignData webData,HttpListener listener){
		HttpRequest request=getRequest(methode,webData,listener);
		HttpUtil.getInstance().executeRequest(request);
	}
	
	
	/**
	 * Reads the token each time it is called, so a token saved after a re-login is used by later
	 * requests; getAvatar and saveInfo call it without checking for an empty token.
	 */
	private HashMap<String, String> setHeaders(){
		HashMap<String, String> headers=new HashMap<String,String>();
		String token=ReadUserData.getUserToken(mContext);
		headers.put("Authorization","Bearer "+token);
		return headers;
	}
	
	/**
	 * Casts to VolleyError, so callers must pass Volley errors. It returns true only when there is
	 * a network response, its status equals TokenError and no re-login is running, and it starts
	 * reLogin() as a side effect. Example: a first TokenError starts the re-login and returns
	 * true; a second one before the login reply returns false, so the caller reports it as a plain
	 * failure.
	 */
	private boolean IsReLogin(Exception e){
		 VolleyError volleyError = (VolleyError) e; 
         boolean state = false;
          
		if(volleyError.networkResponse != null) {  
            int statusCode = volleyError.networkResponse.statusCode;  
             
            if(statusCode == WebDictionary.TokenError  && !isReLogin) {  
                reLogin();
                state = true;
                
            }  
        } 
		
		return state;
	}
	private HttpRequest getRequest(int methode,WebSignData webData,HttpListener listener){
		HttpRequest request= webData.getHttpRequest(methode, listener);
		// The header is skipped for login requests, for a null request, when no token is stored,
		// or after setIsAddHead(false).
		if(!isLogin&&request!=null&&!ReadUserData.getUserToken(mContext).equals("")
				&&isAddHead){
			request.addRequestHeaders(setHeaders());
		}
		return request;
	}
	
		
	
	/**
	 * Builds the request with the built-in listener but does not execute it, so the caller can run
	 * it or read its cache through getCache.
	 */
	public HttpRequest getRequest(int methode,WebSignData webData){
		HttpListener listener=new HttpListener() {
			
			@Override
			public void requestFinish(HttpRequest request, String response) {
				
				responseString=response;
				if(Constants.isDebug){
					Log.e(request.getURL(),response);
				}
				AllStatus status=WebSignData.getStatus(response);
				// For login replies, success is judged by whether a token is present, not by the
				// status code.
				if(isLogin||isReLogin){
					String newToken=WebSignData.getToken(response);
					String refreshToken=WebSignData.getRefreshToken(response);
					if(newToken!=null){
						SaveUserData.SaveUserToken(mContext, newToken);
						SaveUserData.SaveRefreshToken(mContext, refreshToken);
						if(isLogin&&webStatueListener!=null){
							webStatueListener.codeSuccess(status);
						}
						// The flag is cleared before the listeners are notified, so a retry that
						// hits TokenError again can start a new re-login.
						if(isReLogin){
							isReLogin=false;
							if(webStatueListener!=null){
								webStatueListener.reLogin();
							}
							if(webImageListener!=null){
								webImageListener.reLogin();
							}
						}
					}else{
						isReLogin=false;
						if(webStatueListener!=null){
							webStatueListener.codeFailed(status);
						}
					}
					
					
					
				}else{
					if("0".equals(status.getStatus())){
						if (!isReLogin&&webStatueListener!=null) {
							webStatueListener.codeSuccess(status);

						}
						
					}else{
						if(webStatueListener!=null){
							webStatueListener.codeFailed(status);
						}
					}
				}
				
				
				
			}
			
			@Override
			public void requestFailed(HttpRequest request, Exception e) {
				if(Constants.isDebug){
					Log.e("fail"+request.getURL(),e.toString());
				}
				// For non-login requests, a TokenError is not reported as connectFailed; the
				// caller hears about it through reLogin() once the new token is saved.
				if(!isLogin&&IsReLogin(e)){
					
				}else{
					
					if(webStatueListener!=null){
						webStatueListener.connectFailed(request,e);
					}
				}
				
			}
		};
		HttpRequest request=getRequest(methode,webData,listener);
		
		return request;
	}
	
	/**
	 * Created lazily on the first getAvatar call from the application context and reused by every
	 * instance.
	 */
	private static RequestQueue mQueue;
	public void getAvatar(String url){
		if(mQueue==null){
			mQueue = Volley.newRequestQueue(mContext);
		}
		// A maximum width and height of 0 make Volley decode the image at full size, and RGB_565
		// uses two bytes per pixel. Headers are read when the request is sent.
		ImageRequest imageRequest = new ImageRequest(url, listener, 0, 0,Bitmap.Config.RGB_565, listenerError){

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				
				return setHeaders();
			}
			
		};
		mQueue.add(imageRequest);
	}
	
	
	private Response.Listener<Bitmap> listener = new Response.Listener<Bitmap>() {

		@Override
		public void onResponse(Bitmap response) {
			if (webImageListener!=null) {
				webImageListener.success(response);
			}
		}
	};
	private Response.ErrorListener listenerError = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			if(Constants.isDebug){
				Log.e("fail", error.toString());
			}
			
			// A TokenError starts a re-login instead of calling failed();
			// webImageListener.reLogin() later signals that a retry can be made.
			if(!IsReLogin(error)&& webImageListener != null){
				webImageListener.failed();
				
			}
		}

	};
	public HttpListener infoListener=new HttpListener() {
		
		@Override
		public void requestFinish(HttpRequest request, String response) {
			AllStatus status=WebSignData.getStatus(response);
			if("0".equals(status.getStatus())){
				if (webStatueListener!=null) {
					webStatueListener.codeSuccess(status);
				}
				
			}else if(webStatueListener!=null){
				webStatueListener.codeFailed(status);
			}
		}
		
		@Override
		public void requestFailed(HttpRequest request, Exception e) {
			if(Constants.isDebug){
				Log.e("fail"+request.getURL(),e.toString());
			}
			// Unlike the built-in listener, this does not check isLogin before trying a re-login.
			if(!IsReLogin(e)){
				if (webStatueListener!=null) {
					webStatueListener.connectFailed(request,e);
				}
			}
		}
	};
	/**
	 * The path must have a parent directory. That directory is created if missing, and the file is
	 * attached under "file" only when it exists, so otherwise only params are sent.
	 */
	public void saveInfo(String url, Map<String, String> params, String path){
		Map<String, File> fileMap = new HashMap<String, File>();
		File saveFile=new File(path);
		File parent=new File(saveFile.getParent());
		if(!parent.exists()){
			parent.mkdirs();
		}
		if(saveFile.exists()){
			fileMap.put("file", saveFile);
		}
		HttpRequest request =HttpRequestFactory.createRequest(url, mContext, params,infoListener, fileMap);
        // Added regardless of isLogin or isAddHead.
        request.addRequestHeaders(setHeaders());
        HttpUtil.getInstance().executeRequest(request);
	}
	
	
	private void reLogin(){
		WebLogin loginData=new WebLogin(mContext);
		loginData.setUserName(ReadUserData.getUserName(mContext));
		loginData.setPassword(ReadUserData.getPassword(mContext));
		// Set before the request is sent so the built-in listener treats the reply as a re-login.
		isReLogin=true;
		
		getData(1,loginData);
	}
		
	
	public void setWebStatueListener(WebStatueListener webStatueListener) {
		this.webStatueListener = webStatueListener;
	}

	public void setWebImageListener(WebImageListener webImageListener) {
		this.webImageListener = webImageListener;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
	
	/**
	 * Decodes the cached body using the charset from the cached headers; if there is no response
	 * or no cache entry, the exception is printed and null is returned.
	 */
	public static String getCache(HttpRequest request){
		String str = null;
		try {
			byte[] bytes = request.getResponse().getCacheEntry().data;
			str = new String(bytes,HttpHeaderParser.parseCharset(request.getResponse().getCacheEntry().responseHeaders));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public void setIsAddHead(boolean isAddHead) {
		this.isAddHead = isAddHead;
	}

	public String getResponseString() {
		return responseString;
	}
	
	
	
}
