/*
 * Renders the product description as HTML inside a list row. The WebView is set up once at
 * construction. Binding wraps the first entry's description in a raw HTML template and loads it
 * with no base URL. An entry without a description leaves the WebView as it was.
 */
package com.selmelio.playtianjin.shopping;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selmelio.playtianjin.Constants;
import com.selmelio.playtianjin.R;
import com.xy.base.BaseOneView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

public class ProductDetailWebViewItem extends BaseOneView {
	
	private WebView mWebView;
	
	public ProductDetailWebViewItem(View convertView) {
		super(convertView);
		findViewById();
	}
	
	@Override
	protected void findViewById() {
		super.findViewById();
		
		mWebView = (WebView) mView.findViewById(R.id.webView);
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		mWebView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
		// A cached copy is used whenever one exists, even if it is stale, and the network only
		// when nothing is cached.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	}
	
	@Override
	public void SetValue(List<Map<String, Object>> mListItems, int position) {
		Map<String, Object> map = mListItems.get(0);
		if(map.containsKey("description")){
			String dochtmlcon = map.get("description").toString();
			dochtmlcon = setHtml(dochtmlcon);
			mWebView.loadDataWithBaseURL(null, dochtmlcon, "text/html",
					"utf-8", null);
			if (Constants.isDebug) {
				Log.e("html", dochtmlcon);
			}
		}
	}
	
	// Inserts the description into the raw html template
	private String setHtml(String dochtmlcon) {
		// Every occurrence of %content% in the template is replaced, and the template is read from
		// resources again on each call.
		return getString(mView.getContext()).replace("%content%", dochtmlcon);
	}
	
	static public String getString(Context context) {
		InputStream inputStream = context.getResources().openRawResource(
				R.raw.html);
		
		InputStreamReader inputStreamReader = null;
		try {
			inputStreamReader = new InputStreamReader(inputStream, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader reader = new BufferedReader(inputStreamReader);
		StringBuffer sb = new StringBuffer("");
		String line;
		try {
			// readLine strips line endings, so a newline is added after each line. The result ends
			// with a newline unless the template is empty, in which case it is the empty string.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				sb.append("\n");
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	
}
