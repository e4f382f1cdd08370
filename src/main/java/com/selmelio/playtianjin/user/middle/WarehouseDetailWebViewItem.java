/*
 * Renders a product description as HTML in a list item's WebView. findViewById runs from the
 * constructor and sets the WebView to UTF-8 text, a transparent background and cache-first
 * loading. SetValue then takes the description from the first map of the list, merges it into a
 * template read from a raw resource at the %content% marker, and loads the merged page.
 */
package com.selmelio.playtianjin.user.middle;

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

public class WarehouseDetailWebViewItem extends BaseOneView 
{
	private WebView mWebView;
	public WarehouseDetailWebViewItem(View convertView)
	{
		super(convertView);
		findViewById();
	}
	@Override
	protected void findViewById()
	{
 		super.findViewById();
		mWebView = (WebView) mView.findViewById(R.id.webView);
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		mWebView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK );

	}
	
	@Override
	public void SetValue(List<Map<String, Object>> mListItems,int position)
	{
		// Index 0 is always used, whatever position is, so an empty list throws
		// IndexOutOfBoundsException.
		Map<String, Object> map = mListItems.get(0);
		if (map.containsKey("skuProductDescription"))
		{
			if(map.get("skuProductDescription") != null)
			{
				String dochtmlcon = map.get("skuProductDescription").toString();
		        dochtmlcon = setHtml(dochtmlcon);
				mWebView.loadDataWithBaseURL(null, dochtmlcon, "text/html", "utf-8", null);
				if(Constants.isDebug)
			    {
			    	Log.e("html", dochtmlcon);
			    }
			}
		}
	}
	private String setHtml(String dochtmlcon)
	{
		// The template is read again on each call, and every %content% in it is replaced, not just
		// the first.
		return getString(mView.getContext()).replace("%content%",dochtmlcon);
	}
	public static String getString(Context context)
	{
		InputStreamReader inputReader = null;
		InputStream inputStream = context.getResources().openRawResource(R.raw.html);
		try
		{
			inputReader = new InputStreamReader(inputStream, "utf-8");
		} catch (UnsupportedEncodingException e1)
		{
			e1.printStackTrace();
		}
		BufferedReader bufReader = new BufferedReader(inputReader);
		String line = "";
		StringBuffer result = new StringBuffer("");
		try 
		{
			while ((line = bufReader.readLine()) != null)
			{
				result.append(line);
				// readLine drops line endings, so a "\n" is appended to each line to keep the
				// template's line breaks.
				result.append("\n");
			}
			bufReader.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return result.toString();
	}
}
