/*
 * Base for fragments that host a WebView driven by a MyWebViewClient. Html fetches page source on
 * a worker thread, then, on its handler's thread, replaces one placeholder token with the contents
 * of a bundled asset script and loads the result. The photo helpers pass results back to the
 * page's JavaScript callback through the client. setUserAgent appends an app tag to the WebView's
 * user agent.
 */
package com.selmelio.playtianjin.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selmelio.playtianjin.Constants;
import com.selmelio.playtianjin.StartInterfaceActivity;
import com.selmelio.playtianjin.activity.setting.MyWebViewClient;
import com.selmelio.playtianjin.activity.setting.getHTML;
import com.selmelio.playtianjin.tool.FileUtil;
import com.xy.base.BaseTitleFragment;

public abstract class BaseWebViewFragment extends BaseTitleFragment {

	/**
	 * Compared with WebViewData.getGameEngine to choose the Html path.
	 */
	protected static final String GameEngineOn = "1";
	protected static final String GameEngineOff = "0";

	protected boolean isGameEngine = false;

	protected MyWebViewClient mWebViewClient;
	protected WebView mWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public class Html {
		private WebView webView;
		private MyWebViewClient webViewClient;
		private String html;
		/**
		 * A Handler made with the no-argument constructor binds to the looper of the thread that
		 * creates Html, so showSource runs on that thread.
		 */
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				showSource(html);
			}

		};

		public Html(WebView webView, MyWebViewClient webViewClient) {
			super();
			this.webView = webView;
			this.webViewClient = webViewClient;
		}

		public void getHtml(final String urlpath) {
			new Thread() {
				public void run() {
					try {
						// The source is stored in the field before the message is sent, so
						// handleMessage can read it. If the fetch throws, no message is sent and
						// nothing loads.
						html = getHTML.getHtml(urlpath);
						Message message = handler.obtainMessage();
						message.sendToTarget();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}

		public void showSource(String html) {
			// Only the first token found is handled, checked in the order edge, cocos, hype.
			// String.replace then swaps every occurrence of that token.
			if (html.contains(edge)) {
				String value = FileUtil.getFromAssets(mActivity, edgeName);

				html = html.replace(edge, value);
			} else if (html.contains(cocos)) {
				String value = FileUtil.getFromAssets(mActivity, cocosName);

				html = html.replace(cocos, value);
			} else if (html.contains(hype)) {
				String value = FileUtil.getFromAssets(mActivity, hypeName);
				html = html.replace(hype, value);
			}

			if (Constants.isDebug)
				Log.e("html", html);

			webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		}
	}

	private static final String cocos = "{{WZTJ_cocos_rgft7vbuyhibgtrfvgbnjkghyihlknhgojopjoui}}";
	private static final String cocosName = "js/cocos2d-js-v3.3.js";

	private static final String edge = "{{WZTJ_edge_sadfkj234ls3445dr56345346jeifj}}";
	private static final String edgeName = "js/edge.5.0.1.min.js";

	private static final String hype = "{{WZTJ_hype_jsliejfbssa2askdjasdfia12sejf}}";
	private static final String hypeName = "js/HYPE.js";

	/**
	 * When data is null, the client's current data supplies the callback name. The result is
	 * wrapped by PhotoSuccess and setCallback before being sent into mWebView.
	 */
	public void PhotoSuccess(Object result, WZTJData data) 
	{
		if(data == null)
			data = mWebViewClient.getCurrentData();

		mWebViewClient.callback(mWebView, data.getCallback(),
				mWebViewClient.setCallback(MyWebViewClient.PhotoSuccess(result)));
	}

	public void PhotoFailed() {
		// Failure always uses the client's current data for the callback name.
		mWebViewClient.callback(mWebView, mWebViewClient.getCurrentData()
				.getCallback(), mWebViewClient
				.setCallback(MyWebViewClient.PhotoFailed(null)));
	}

	/**
	 * 添加自定义UserAgent
	 */
	public void setUserAgent(WebView webview) {
		WebSettings settings = webview.getSettings();
		String ua = settings.getUserAgentString();
		// The tag is joined with no separator, so a user agent ending "Safari/537.36" becomes
		// "Safari/537.36WZTJ/" followed by the version.
		settings.setUserAgentString(ua + "WZTJ/" + StartInterfaceActivity.version);
	}
	
	public MyWebViewClient getmWebViewClient() {
		return mWebViewClient;
	}
}
