/*
 * Intercepts WebView navigations and turns links that start with header into native actions.
 * shouldOverrideUrlLoading strips the header, unescapes and URL-decodes the rest, and parses it as
 * JSON into a WZTJData through getWZTJData and setArgs. It then hands the request to setData,
 * which branches on className to update the UI, pick a photo, send an HTTP request or open a
 * target page. Results go back to the page through callback, which runs a named JavaScript
 * function with a JSON argument built by setCallback. currentData and CurrentType hold the last
 * request and its kind for the host screen to read.
 */
package com.selmelio.playtianjin.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalnonia.picture.SelectPictureActivity;
import com.dalnonia.util.CommonUtil;
import com.pelbenia.http.HttpRequest;
import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.Constants;
import com.selmelio.playtianjin.activity.WXTJCallback;
import com.selmelio.playtianjin.activity.WZTJData;
import com.selmelio.playtianjin.activity.WebSubmit;
import com.selmelio.playtianjin.data.JacksonUtil;
import com.selmelio.playtianjin.data.UserData;
import com.selmelio.playtianjin.tool.EscapeUnescape;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebStatus;
import com.xy.base.BaseFragment;
import com.xy.ui.InfoDialog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWebViewClient extends WebViewClient {

	// h5跳转区分key
	public static final String TargetURL = "urlName";
	/**
	 * Keys read from the first args map: setUI reads these two, and setSubmit takes TargetURL out
	 * of the submit args and uses it as the request URL.
	 */
	public static final String SHAREURL = "shareUrl";
	public static final String TITLE = "title";
	// h5提交方法所含参数key
	public static final String GET = "get";
	/**
	 * Values of the request's method field that setSubmit maps to HTTP GET or POST; any other
	 * value sends no request.
	 */
	public static final String POST = "post";
	/**
	 * shouldOverrideUrlLoading drops the 7 characters of this prefix before decoding the rest.
	 */
	public static String header = "wztj://"; // 约定和webView中对表uri的头
	// h5提交方法数据key
	public static String className = "className";
	/**
	 * JSON keys of a request read by getWZTJData; args must hold a JSON object, and its values are
	 * kept as strings.
	 */
	public static String method = "method";
	public static String args = "args";
	public static String callback = "callback";
	// h5 调用Native方法所含参数key
	public static String setUI = "setUI";
	/**
	 * className values that setData dispatches on; a request with any other className is ignored.
	 */
	public static String photo = "photo";
	public static String submit = "submit";
	public static String targetUrl = "targetUrl";

	/**
	 * Directory handed to the picture picker; it is static, so each new instance overwrites it for
	 * all of them.
	 */
	public static String PicFullPath = "";
	private onUrlListener onUrlListener;
	private Activity mActivity;
	private BaseFragment mFragment;
	private InfoDialog mDialog;
	private boolean isReadHTML = false;
	/**
	 * Last request decoded by getWZTJData, readable and replaceable through getCurrentData and
	 * setCurrentData.
	 */
	private WZTJData currentData;

	/**
	 * className of the last dispatched request; it is set only when the request matches one of the
	 * four handled kinds.
	 */
	private String CurrentType = "";

	public MyWebViewClient(Activity activity, BaseFragment fragment) {

		this.mActivity = activity;
		this.mFragment = fragment;
		if (CommonUtil.hasSDCard()) {
			PicFullPath = CommonUtil.getRootFilePath(activity)
					+ "selmelio/pic/selectPic";
		} else {
			PicFullPath = CommonUtil.getRootFilePath(activity)
					+ "selmelio/pic/selectPic";
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		if (isReadHTML) {
			view.setVisibility(View.GONE);
		}
		// Any load error closes the screen with result code 404, which the calling activity can
		// check.
		mActivity.setResult(404);
		mActivity.finish();
	}

	// web页面需要在href中设置和头"wztj://"相同字符串作为标记在此进行判断
	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// Returning true tells the WebView the URL was handled here; only header links and tel:
		// links are consumed, and everything else loads normally.
		boolean isResult = true;
		if (url.startsWith(header)) {
			// 7 is the length of header, so only the encoded JSON remains.
			String josn = url.substring(7, url.length());
			String uri = "";
			// If unescaping throws, uri stays empty, parsing then fails, and setData ignores the
			// resulting empty request.
			try {
				uri = EscapeUnescape.unescape(josn);
				uri = URLDecoder.decode(uri, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			WZTJData data = getWZTJData(uri);
			setData(data, webView);

		} else if (url.startsWith("tel:")) { // 拨号 - 这个和activity并无直接关系
			// tel: links open the dialer through ACTION_VIEW instead of loading in the page.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			mActivity.startActivity(intent);
		} else {
			isResult = false;
		}
		return isResult;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (isReadHTML) {
			Log.d("WebView", "onPageFinished ");
			view.loadUrl("javascript:window.local_obj.showSource('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
		}
		if (onUrlListener != null) {
			onUrlListener.onPageFinished();
		}
		super.onPageFinished(view, url);
	}

	/**
	 * Each key is optional and a missing one leaves that field null; a parse failure returns an
	 * empty WZTJData, which setData ignores because its className is null.
	 */
	private WZTJData getWZTJData(String response) {
		if (Constants.isDebug) {
			Log.i("WZTJData", response);
		}
		WZTJData data = new WZTJData();
		try {
			JSONObject myJSON = new JSONObject(response);
			if (myJSON.has(className)) {
				data.setClassName(myJSON.getString(className));
			}
			if (myJSON.has(method)) {
				data.setMethod(myJSON.getString(method));
			}
			if (myJSON.has(args)) {
				data.setArgs(setArgs(myJSON));
			}
			if (myJSON.has(callback)) {
				data.setCallback(myJSON.getString(callback));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		currentData = data;
		return data;
	}

	/**
	 * Puts every entry of the args object into one map of strings, wrapped in a one-element list
	 * so callers read get(0). For example, args {"title":"A","shareUrl":"u"} gives [{title=A,
	 * shareUrl=u}]; if args is not an object, the list comes back empty.
	 */
	private List<Map<String, Object>> setArgs(JSONObject json) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = json.getJSONObject(args);
			Iterator<?> it = jsonObject.keys();
			Map<String, Object> map = new HashMap<String, Object>();
			while (it.hasNext()) {
				String key = it.next().toString();
				String value = jsonObject.getString(key);
				map.put(key, value);
			}
			list.add(map);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Routes a decoded request by className; photo and submit need a logged-in user, and without
	 * one they start the login flow and skip the action.
	 */
	public void setData(WZTJData data, final WebView view) {
		if (data != null && data.getClassName() != null) {
			if (data.getClassName().equals(setUI)) {
				CurrentType = setUI;
				WXTJCallback callback = setUI(data);
				// setUI may return null, which setCallback turns into an empty string, so the JS
				// function is then called with no argument.
				callback(view, data.getCallback(), setCallback(callback));

			} else if (data.getClassName().equals(photo)) {
				CurrentType = photo;
				if (UserData.isLogin(mActivity)) {
					setPhoto(data);
				} else {
					UserData.startLogin(mActivity);
				}
			} else if (data.getClassName().equals(submit)) {
				CurrentType = submit;
				if (UserData.isLogin(mActivity)) {
					setSubmit(view, data);
				} else {
					UserData.startLogin(mActivity);
				}
			} else if (data.getClassName().equals(targetUrl)) {
				CurrentType = targetUrl;
				setTargetUrl(data);
			}
		}

	}

	/**
	 * Reads title and shareUrl from the first args map; the listener is called only when a title
	 * is present, and its return value becomes the page callback.
	 */
	private WXTJCallback setUI(WZTJData data) {
		// 1，定制标题
		// 2，设置分享
		Map<String, Object> map = data.getArgs().get(0);
		String title = null;
		String shareUrl = null;
		if (map.containsKey(TITLE)) {
			title = map.get(TITLE).toString();
		}
		if (map.containsKey(SHAREURL)) {
			shareUrl = map.get(SHAREURL).toString();
		}

		if (onUrlListener != null && title != null) {
			return onUrlListener.setUI(title, shareUrl);
		} else {
			return null;
		}
	}

	/**
	 * Code "0" marks success in the JSON sent to the page; PhotoFailed and a connection failure in
	 * setSubmit use "2".
	 */
	public static WXTJCallback setUISuccess() {
		WXTJCallback callback = new WXTJCallback();
		callback.setCode("0");
		return callback;
	}

	/**
	 * Request code 1 identifies the picker result in the host activity; nothing is sent to the
	 * page here.
	 */
	private void setPhoto(WZTJData data) {
		Intent intent = new Intent();
		intent.setClass(mActivity, SelectPictureActivity.class);
		intent.putExtra("KEY_Picture", PicFullPath);
		mActivity.startActivityForResult(intent, 1);
	}

	public static WXTJCallback PhotoSuccess(Object result) {
		WXTJCallback callback = new WXTJCallback();
		callback.setCode("0");
		callback.setResult(result);
		return callback;
	}

	public static WXTJCallback PhotoFailed(JSONObject result) {
		WXTJCallback callback = new WXTJCallback();
		callback.setCode("2");
		callback.setResult(result);
		return callback;
	}

	private void setSubmit(final WebView view, final WZTJData data) {

		// The wait dialog belongs to the fragment; in this listener only codeSuccess and
		// connectFailed close it.
		mFragment.showWaitDialog(mActivity, "正在提交。。。");
		// Copies the first args map, so removing the URL key leaves the map held in currentData
		// unchanged; the remaining entries become the request parameters.
		Map<String, Object> map = new HashMap<String, Object>(data.getArgs().get(0));
		String url = "";
		if (map.containsKey(TargetURL)) {
			url = map.get(TargetURL).toString();
			map.remove(TargetURL);
		}
		// Rewrites one fixed host prefix in the target URL to another before the request is built.
		url = url.replace("http://legacy-api.example:3000",
				"http://api.example/old");
		WebSubmit webData = new WebSubmit(mActivity, url);
		webData.setMap(map);
		WebStatus webStatus = new WebStatus(mActivity);
		// Every outcome reports to the same JS callback: server results pass allStatus's value
		// through unchanged, while a connection failure sends a code "2" error built here.
		webStatus.setWebStatueListener(new BaseWebStatus(mFragment, null) {

			@Override
			public void codeSuccess(AllStatus allStatus) {
				callback(view, data.getCallback(), allStatus.getValue());
				
				mFragment.closeDialog();
			}

			@Override
			public void codeFailed(AllStatus allStatus) {
				super.codeFailed(allStatus);
				callback(view, data.getCallback(), allStatus.getValue());
			}

			@Override
			public void connectFailed(HttpRequest request, Exception e) {
				WXTJCallback callback = new WXTJCallback();
				callback.setCode("2");
				callback.setErr("获取数据失败");
				callback(view, data.getCallback(), setCallback(callback));
				mFragment.closeDialog();
			}

			@Override
			public void reLogin() {
				// After a new login the whole submit runs again with the same view and request,
				// which shows the wait dialog again.
				setSubmit(view, data);
			}

		});
		if (data.getMethod().equals(GET)) {
			webStatus.getData(HttpUtil.METHOD_GET, webData);
		} else if (data.getMethod().equals(POST)) {
			webStatus.getData(HttpUtil.METHOD_POST, webData);
		}
	}

	/**
	 * Converts the first args map to WebViewData by writing it as JSON and reading it back, so the
	 * keys must match WebViewData's property names. If the conversion throws, the listener
	 * receives null; errors reading args show a "jump failed" dialog instead.
	 */
	private void setTargetUrl(WZTJData data) {
		try {
			Map<String, Object> map = data.getArgs().get(0);
			WebViewData webViewData = null;
			try {
				String result = JacksonUtil.beanToJson(map);
				webViewData = JacksonUtil.jsonToBean(result, WebViewData.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (onUrlListener != null) {
				onUrlListener.targetUrl(webViewData);
			}
		} catch (Exception e) {
			InfoDialog.ShowErrorDialog(mActivity, "跳转失败");
		}

	}

	/**
	 * Serialises the callback to JSON for the page; null or a failed conversion gives an empty
	 * string.
	 */
	public String setCallback(WXTJCallback callback) {
		String result = "";
		if (callback != null) {
			try {
				result = JacksonUtil.beanToJson(callback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Runs javascript:name(args) in the page, with args inserted as-is, so it must be JSON or
	 * empty. For example, name onDone with args {"code":"0"} runs onDone({"code":"0"}).
	 */
	public void callback(WebView view, String methodName, String args) {
		if (Constants.isDebug) {
			Log.e("callback", args);
		}
		view.loadUrl("javascript:" + methodName + "(" + args + ")");
	}

	/**
	 * Creates a new non-cancelable dialog only when none is showing, so repeated calls don't stack
	 * dialogs.
	 */
	protected void showWaitDialog(Context context, String content) {
		if (mDialog == null || !mDialog.isShowing()) {
			mDialog = new InfoDialog(context);
			mDialog.setContent(content);
			mDialog.setCancelable(false);
			mDialog.show();
		}
	}

	public void closeDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.cancel();
		}
	}

	public WZTJData getCurrentData() {
		return currentData;
	}

	public void setCurrentData(WZTJData currentData) {
		this.currentData = currentData;
	}

	/**
	 * Implemented by the host screen. onPageFinished runs after each page load; setTargetUrl
	 * ignores the value that targetUrl returns.
	 */
	public interface onUrlListener {
		public void onPageFinished();

		public WXTJCallback setUI(String title, String shareUrl);

		public WXTJCallback targetUrl(WebViewData data);
	}

	public String getCurrentType() {
		return CurrentType;
	}

	public void setCurrentType(String currentType) {
		CurrentType = currentType;
	}

	public void setOnUrlListener(
			MyWebViewClient.onUrlListener onUrlListener) {
		this.onUrlListener = onUrlListener;
	}

}
