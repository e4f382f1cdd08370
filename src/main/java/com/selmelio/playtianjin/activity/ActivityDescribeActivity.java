/*
 * Hosts ActivityDescribeFragment and uploads a photo for it to Qiniu storage. A result with
 * request code 1 and RESULT_OK starts the sequence. The activity fetches an upload token from the
 * server and uploads the file at MyWebViewClient.PicFullPath with it. It then parses the response
 * and hands it, with data, to the fragment's PhotoSuccess. data is saved in onSaveInstanceState
 * and restored in onCreate.
 */
package com.selmelio.playtianjin.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.pelbenia.http.HttpUtil;
import com.qiniu.UploadCompleteData;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.selmelio.playtianjin.activity.setting.MyWebViewClient;
import com.selmelio.playtianjin.data.JacksonUtil;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebStatus;
import com.xy.base.BaseFragmentActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

public class ActivityDescribeActivity extends BaseFragmentActivity
{
	protected WZTJData data;
	// 七牛上传管理器
	private UploadManager uploadManager;
	final CountDownLatch signal = new CountDownLatch(1);
	private String key;
	private ResponseInfo info;
	private JSONObject resp;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		if (savedInstanceState != null)
		{
			// The only assignment to data, so on a fresh launch it stays null and PhotoSuccess
			// receives null.
			data = (WZTJData) savedInstanceState.get("CurrentData");
		}
		super.onCreate(savedInstanceState);
		uploadManager = new UploadManager();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void initFragment()
	{
		mBaseFragment = new ActivityDescribeFragment();
		mBaseFragment.setArguments(getIntent().getExtras());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The photo path comes from MyWebViewClient.PicFullPath, not from the returned intent; the
		// intent only has to be non-null.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null)
		{
			setToken();
		}
	}

	private void setToken()
	{
		mBaseFragment.showWaitDialog(mActivity, "正在上传图片");
		WebQiniuToken mWebQiniuToken = new WebQiniuToken(mActivity);
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.setWebStatueListener(new BaseWebStatus(mBaseFragment,null)
		{
			@Override
			public void codeSuccess(AllStatus mAllStatus)
			{
				// 上传照片
				uploadPhoto(new File(MyWebViewClient.PicFullPath), mAllStatus.getResult());
			}

			@Override
			public void reLogin()
			{
				// When the server asks for a new login, the token request is simply sent again.
				setToken();
			}
		});
		webStatus.getData(HttpUtil.METHOD_POST, mWebQiniuToken);
	}

	// 上传照片
	private void uploadPhoto(File file, String token)
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("x:foo", "fooval");
		UploadOptions opt = new UploadOptions(params, null, true, null, null);
		uploadManager.put(file, null, token, new UpCompletionHandler()
		{
			@Override
			public void complete(String k, ResponseInfo rinfo, JSONObject response)
			{
				// The dialog closes for every upload outcome, before the response is examined.
				mBaseFragment.closeDialog();
				Object o = null;
				try
				{
					// Parsed as a generic Object; o stays null if Jackson fails, and PhotoSuccess
					// then receives null.
					o = JacksonUtil.jsonToBean(response.toString(), Object.class);
				} catch (Exception e1)
				{
					e1.printStackTrace();
				}
				// PhotoSuccess runs only when the upload succeeded and a response exists; a failed
				// upload ends once the dialog is closed.
				if (rinfo.isOK() && response != null)
				{
					UploadCompleteData result;
					try
					{
						ObjectMapper mapper = new ObjectMapper();
						result = mapper.readValue(response.toString(), UploadCompleteData.class);
					} catch (Exception e)
					{
						e.printStackTrace();
					}
					((BaseWebViewFragment) mBaseFragment).PhotoSuccess(o,data);
				}
			}
		}, opt);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Stores the web view client's current data so onCreate can restore it into data after
		// recreation.
		outState.putSerializable("CurrentData", ((BaseWebViewFragment) mBaseFragment).getmWebViewClient()
				.getCurrentData());
	}
}
