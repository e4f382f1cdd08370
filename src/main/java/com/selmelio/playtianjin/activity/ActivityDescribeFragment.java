/*
 * Shows one activity or linked page in a WebView, with an optional share button in the title bar.
 * The arguments bundle supplies a WebViewData and a share flag, and both setTitle and showWebView
 * branch on source type "3". For that type, the aid is posted through WebActivityDetail, and the
 * returned HTML goes to getActivitySuccess, which swaps a marker for the verison number before
 * loading it. Other types either fetch the page source on a worker thread through Html when the
 * game engine flag is on, or load the target URL directly. MyWebViewClient reports page events
 * back through the onUrlListener methods.
 */
package com.selmelio.playtianjin.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.WebViewFragment;
import com.selmelio.playtianjin.activity.setting.MyWebViewClient;
import com.selmelio.playtianjin.activity.setting.WebViewData;
import com.selmelio.playtianjin.data.UserData;
import com.selmelio.playtianjin.homepage.HomepagePagerView;
import com.selmelio.playtianjin.share.Share;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebStatus;

public class ActivityDescribeFragment extends BaseWebViewFragment implements MyWebViewClient.onUrlListener
{

	private View mImgNull;
	private WebViewData mWebViewData;
	/**
	 * Starts as true, but getIntentValue overwrites it with the argument, and Bundle.getBoolean
	 * gives false when the key is absent.
	 */
	private boolean isShare = true;
	public static final String SHARE = "share";
	/**
	 * Marker text that getActivitySuccess replaces in the fetched HTML with verison written as
	 * decimal text, for example "34".
	 */
	private final String ReplaceValue = "ztzhuoshihenniubihaha";
	public static final int verison = 34;

	// 收到页面源码后显示
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			Log.e("test", msg.obj.toString());
			getActivitySuccess(msg.obj.toString());
			mImgNull.setVisibility(View.GONE);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// Arguments are read here, so mWebViewData and isShare are set once the view exists.
		mView = inflater.inflate(R.layout.activity_activity, null);
		getIntentValue();
		return mView;
	}

	@SuppressLint("NewApi")
	private void getIntentValue()
	{
		// The arguments must hold a WebViewData under "KEY_ID". Without it, mWebViewData stays
		// null and setTitle and showWebView throw NullPointerException.
		mWebViewData = (WebViewData) getArguments().getSerializable(
				"KEY_ID");
		isShare = getArguments().getBoolean(SHARE);
	}

	@Override
	protected void setTitle()
	{
		// Type "3" gets a fixed title and page name, while other types take both from the data's
		// title. The source type must not be null, because equals is called on it.
		if (mWebViewData.getHomepage_collect_source_type().equals("3"))
		{
			mBaseTitle.setTitle("活动");
			mPageName = "活动详情";
		} else
		{
			mBaseTitle.setTitle(mWebViewData.getTitle());
			mPageName = mWebViewData.getTitle();
		}
		super.setDefaultBack();
		// btn_title_share
		if (isShare)
		{
			mBaseTitle.setSetButton(R.drawable.btn_title_share,
					new View.OnClickListener()
					{
						@Override
						public void onClick(View arg0)
						{
							// Sharing needs a logged-in user; otherwise login starts and nothing
							// is shared.
							if (UserData.isLogin(mActivity))
							{
								setShare();
							} else
							{
								UserData.startLogin(mActivity);
							}
						}
					});
		}
	}

	private void setShare()
	{
		Share share = new Share(mActivity);
		share.setmImageUrl(mWebViewData.getShareImg());
		share.setmTitle(mWebViewData.getShareTitle());
		share.setmText(mWebViewData.getShareText());
		if (mWebViewData.getHomepage_collect_source_type().equals("3"))
		{
			// Activities share a URL built from the aid, so aid "12" gives
			// "...detail?type=activity&aid=12". Other pages use the data's own share URL.
			String shareUrl = "http://app3.example/mw/activity/new/detail?type=activity"
					+ "&aid=" + mWebViewData.getAid();
			share.setmUrl(shareUrl);
		} else
		{
			share.setmUrl(mWebViewData.getShareUrl());
		}
		OnekeyShare oks = share.showShare(true, null);
		// 去除新浪微博
		oks.addHiddenPlatform(SinaWeibo.NAME);
	}

	@Override
	protected void findViewById()
	{
		super.findViewById();
		mWebView = (WebView) mView.findViewById(R.id.webView);
		mImgNull = mView.findViewById(R.id.imgNull);
	}

	@Override
	protected void setListener()
	{
		super.setUserAgent(mWebView);
		WebViewFragment.setWebView(mWebView);
		// The client is created once and reused, so its current type and data carry over to later
		// setListener calls.
		if (mWebViewClient == null)
		{
			mWebViewClient = new MyWebViewClient(mActivity, this);
		}
		mWebView.setWebViewClient(mWebViewClient);
		mWebViewClient.setOnUrlListener(this);
	}

	@Override
	protected void initWebData()
	{

	}

	@Override
	public void onResume()
	{
		super.onResume();
		mWebView.onResume();
		// 如果从native拍照、图库返回，不改变界面
		if (mWebViewClient != null
				&& mWebViewClient.getCurrentType().equals(
						MyWebViewClient.photo))
		{
			// Clearing the type lets the next resume reload the page as usual.
			mWebViewClient.setCurrentType("");
		} else
		{
			// Every other resume reloads the content, so the page is fetched again each time the
			// fragment returns.
			showWebView();
		}
	}

	private void getWebData()
	{
		WebActivityDetail webData = new WebActivityDetail(mActivity);
		// With an aid, the request posts that aid to the data's click target URL. Without one, the
		// click target itself is sent as the aid and the default detail address is kept.
		if (mWebViewData.getAid() != null)
		{
			webData.setAid(mWebViewData.getAid());
			String address = mWebViewData.getHomepage_collect_click_target();
			if (address == null)
			{
				address = mWebViewData.getHomepage_collect_click_target();
			}
			webData.setUrl(address);
		} else
		{
			webData.setAid(mWebViewData.getHomepage_collect_click_target());
		}
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.setWebStatueListener(new BaseWebStatus(this, null)

		{

			@Override
			public void codeSuccess(AllStatus allStatus)
			{
				getActivitySuccess(allStatus.getResult());
			}

			@Override
			public void reLogin()
			{
				// On reLogin, the whole request is repeated with a fresh WebActivityDetail.
				getWebData();
			}
		});
		webStatus.getData(HttpUtil.METHOD_POST, webData);

	}

	private void showWebView()
	{
		// 如果是活动
		if (mWebViewData.getHomepage_collect_source_type().equals("3"))
		{
			getWebData();
		} else
		{
			if (mWebViewData.getGameEngine() != null && mWebViewData.getGameEngine().equals(GameEngineOn))
			{
				// Game-engine pages are fetched off the main thread and then passed through
				// Html.showSource, which inlines a bundled script before loading.
				new Html(mWebView, mWebViewClient).getHtml(mWebViewData
                        .getHomepage_collect_click_target());
			}else
			{
				String url = mWebViewData.getHomepage_collect_click_target();
				// Adds a timestamp so every load uses a distinct URL. "a/b?x=1" gets
				// "&timestamp=…", and "a/b" gets "?timestamp=…".
				if (url.indexOf("?") > -1)
				{
					url += "&timestamp=" + System.currentTimeMillis();
				} else
				{
					url += "?timestamp=" + System.currentTimeMillis();
				}
				
				mWebView.loadUrl(url);
			}
			
		}
	}

	private void getActivitySuccess(String html)
	{
		String s = html.replace(ReplaceValue, verison + "");
		if (mWebViewData.getGameEngine() != null && mWebViewData.getGameEngine().equals(GameEngineOn))
		{
			new Html(mWebView, mWebViewClient).showSource(s);
		} else
		{
			// A null base URL means relative links in the returned HTML resolve against
			// about:blank.
			mWebView.loadDataWithBaseURL(null, s, "text/html",
					"utf-8", null);
		}
	}

	@Override
	public WXTJCallback setUI(String title, String shareUrl)
	{
		mBaseTitle.setTitle(title);
		// Only the title changes here; shareUrl is not used.
		return MyWebViewClient.setUISuccess();
	}

	@Override
	public WXTJCallback targetUrl(WebViewData webViewData)
	{
		// The linked data is opened with false as the last argument, where ActivityItem passes
		// true, and no callback is returned.
		HomepagePagerView.Click(mActivity, webViewData,false);
		return null;
	}

	@Override
	public void onPageFinished()
	{
		mImgNull.setVisibility(View.GONE);
	}

	@Override
	public void onDestroy()
	{
		// Loading is stopped before the WebView is destroyed, and only then does the superclass
		// tear down.
		mWebView.stopLoading();
		mWebView.destroy();
		super.onDestroy();
	}

}
