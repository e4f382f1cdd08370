/*
 * Displays one web page whose address and title come from the fragment arguments under the URL and
 * Name keys. onCreateView reads both arguments, setTitle shows the name, and setListener
 * configures the view. onResume reloads the address from the arguments each time the fragment
 * resumes. The static setWebView wipes history, form data, cache and all cookies before applying
 * its settings, so pages start without stored state.
 */
package com.selmelio.playtianjin;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xy.base.BaseTitleFragment;

public class WebViewFragment extends BaseTitleFragment
{
	/**
	 * Argument keys: the extras must carry the page address under URL and the title under Name.
	 */
	public static final String URL = "url";
	public static final String Name = "name";
	public static final String URLSerview = "http://images.app.example/agreement.html";
	public static final String URLScore = "http://www.app.example/mobile/rule.html";
	public static final String URLMain = "http://s.p.qq.com/pub/jump?d=AAAQ1e-j&_wv=1027";
	public static final String URLUser = "http://m.wsq.qq.com/264454702/t/10";
	public static final String URLProfit = "http://m.wsq.qq.com/264454702/t/9";
	private WebView mWebView;
	protected String mID = "http://m.wsq.qq.com/264454702";
	private String mName = "帮助";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.activity_webview, null);
		getIntentValue();
		return mView;
	}

	@SuppressLint("NewApi")
	private void getIntentValue()
	{
		// getArguments must be non-null here; a missing key yields a null address or title.
		mID = this.getArguments().getString(URL);
		mName = this.getArguments().getString(Name);
	}

	@Override
	protected void setTitle()
	{
		mBaseTitle.setTitle(mName);
		super.setDefaultBack();
	}

	@Override
	protected void findViewById()
	{
		super.findViewById();
		mWebView = (WebView) mView.findViewById(R.id.webView);
	}

	@Override
	protected void setListener()
	{
		setWebView(mWebView);
		// Runs after setWebView, which enables file access, so this call leaves it disabled.
		mWebView.getSettings().setAllowFileAccess(false);
		mWebView.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Loading every link in this same view and returning true keeps navigation inside
				// the app rather than in an external browser.
				view.loadUrl(url);
				return true;
			}
		});
	}

	public static void setWebView(WebView mWebView)
	{
		mWebView.clearHistory();
		mWebView.clearFormData();
		mWebView.clearCache(true);
		CookieSyncManager.createInstance(mWebView.getContext());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		mWebView.setBackgroundColor(Color.TRANSPARENT);// 去黑边
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebChromeClient(new WebChromeClient());
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		// 开启对Html5 Appcache缓存的支持
		mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
		String appCacheDir = ApplicationUtil.getInstance().getCacheDir().getAbsolutePath();
		mWebView.getSettings().setAppCachePath(appCacheDir);
		mWebView.getSettings().setAllowFileAccess(true);
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	protected void initWebData()
	{
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Re-reading the argument means a resumed fragment shows the original page again, not the
		// last page the user navigated to.
		mID = this.getArguments().getString(URL);
		mWebView.loadUrl(mID);
	}
}
