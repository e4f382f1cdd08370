/*
 * Shows a share activity's page in a WebView and lets a logged-in user share it. setListener adds
 * a waiting placeholder, wires the submit button, then requests the package details. The first
 * returned record is kept in mMap and turned into the page URL. The WebViewClient hides the
 * placeholder when the page finishes without error, or swaps in a network-error view. The button
 * shares only when mMap holds levelNeeded and the grade check passes; with no record it shows a
 * reload error, and signed-out users go to login.
 */
package com.selmelio.playtianjin.share;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.WebViewFragment;
import com.selmelio.playtianjin.data.ReadUserData;
import com.selmelio.playtianjin.data.UserData;
import com.selmelio.playtianjin.shopping.ProductDetailActivity;
import com.selmelio.playtianjin.user.comment.UserStatue;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebStatus;
import com.xy.base.BaseTitleFragment;
import com.xy.ui.InfoDialog;

import java.util.List;
import java.util.Map;

public class ShareDetailFragment extends BaseTitleFragment {

    private String TAG = "ShareDetailFragment";
    private Button mBtnSubmit;
    private WebView mWebView;
    protected FrameLayout mLayoutNull;
    protected LayoutInflater mInflater;

    // packageId
    private String mPackageId;

    private Map<String, Object> mMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mView = inflater.inflate(R.layout.activity_share_detail, null);
        try {
            // A null arguments bundle throws here and is swallowed, leaving mPackageId null for
            // the detail request.
            mPackageId = getArguments().getString("packageId");
        } catch (Exception ex) {
        }
        return mView;
    }

    @Override
    protected void setTitle() {
        mPageName = "分享";
        mBaseTitle.setTitle("分享");
        super.setDefaultBack();
    }

    @Override
    protected void findViewById() {
        super.findViewById();
        mBtnSubmit = (Button) mView.findViewById(R.id.btnSubmit);
        mWebView = (WebView) mView.findViewById(R.id.webView);
        mLayoutNull = (FrameLayout) mView.findViewById(R.id.layoutNull);
    }

    @Override
    protected void setListener() {
        // The placeholder stays until the WebViewClient hides it or replaces it with the
        // network-error layout.
        if (mLayoutNull != null) {
            View mViewNull = mInflater.inflate(R.layout.null_wait, null);
            mLayoutNull.addView(mViewNull);
        }
        WebViewFragment.setWebView(mWebView);

        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserData.isLogin(mActivity)) {
                    // mMap is null until the detail request returns at least one record, so an
                    // early tap shows the reload error.
                    if (mMap != null && mMap.get("levelNeeded") != null) {
                        if (UserStatue.isGrade(mView.getContext(), mMap.get("levelNeeded").toString())) {
                            UserStatue.WebIsShare(mActivity, ShareDetailFragment.this, mBtnSubmit, mMap);
                        }
                    } else {
                        InfoDialog.ShowErrorDialog(mActivity, "数据加载失败，请重新加载");
                    }
                }
                else
                {
                    UserData.startLogin(mActivity);
                }
            }
        });
        WebShareDetail();
        // 网页设置
        setWebViewListener();
    }

    private void setWebViewListener() {
        mWebView.setWebViewClient(new WebViewClient() {
            // Set by onReceivedError, which runs before onPageFinished, so the network view stays.
            private boolean failed = false;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (!failed)
                    mLayoutNull.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                failed = true;

                if (mLayoutNull != null) {
                    // Clears the waiting view first so only the network-error view is shown.
                    mLayoutNull.removeAllViews();
                    View mViewNull = mInflater.inflate(R.layout.null_network, null);
                    mLayoutNull.addView(mViewNull);
                }
            }
        });
    }

    private void showProductDetail() {
        Intent intent = new Intent();
        intent.putExtra("packageId", mPackageId);
        intent.setClass(mActivity, ProductDetailActivity.class);
        mActivity.startActivityForResult(intent, 12);
    }

    @Override
    protected void initWebData() {
    }

    private void WebShareDetail() {
        final WebShareDetail webData = new WebShareDetail(mActivity, mPackageId);
        WebStatus webStatus = new WebStatus(mActivity);
        webStatus.setWebStatueListener(new BaseWebStatus(ShareDetailFragment.this, mBtnSubmit) {

            @Override
            public void codeSuccess(AllStatus allStatus) {
                super.codeSuccess(allStatus);
                List<Map<String, Object>> list = webData.getListItems(allStatus);
                // An empty result leaves mMap null and the page unloaded, so the button keeps
                // showing the reload error.
                if (list.size() == 0)
                    return;

                mMap = list.get(0);
                // Building the URL throws if a needed key is missing, e.g. activityId; the
                // exception is only logged and no page loads.
                try {
                    WebDocumentSelect(mMap);
                } catch (Exception ex) {
                    Log.e(TAG, ex.toString());
                }
            }

            @Override
            public void codeFailed(AllStatus allStatus) {
            }

            @Override
            public void reLogin() {
                // Repeats the detail request from the start.
                WebShareDetail();
            }
        });
        webStatus.getData(HttpUtil.METHOD_GET, webData);
    }

    private void WebDocumentSelect(Map map) {
        String activityId = map.get("activityId").toString();

        String url;
        // A record with documentId uses the shared document page with activityId and userId;
        // otherwise the record's own activityLink gets the same two parameters.
        if( map.get("documentId")!=null )
        {
            url = Share.SHAREURL + "activityId=" + activityId + "&userId=" + ReadUserData.getUserID(mActivity);
        }
        else
        {
            String value = map.get("activityLink").toString();
            // Chooses the separator by whether the link already has a query; e.g. "page?a=1" with
            // activityId 7 becomes "page?a=1&activityId=7&userId=…", and "page" becomes
            // "page?activityId=7&userId=…".
            if( value.contains("?") )
            {
                url = value + "&activityId=" + activityId + "&userId=" + ReadUserData.getUserID(mActivity);
            }
            else
            {
                url = value + "?activityId=" + activityId + "&userId=" + ReadUserData.getUserID(mActivity);
            }
        }
        mWebView.loadUrl(url);
    }

}
