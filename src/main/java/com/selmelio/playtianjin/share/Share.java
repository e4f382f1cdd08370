/*
 * Configures and shows the ShareSDK one-key share dialog, and reports completed shares to the
 * server. showShare first fills a blank url and text with the download link and a default
 * invitation. It then copies url, title, text and image onto an OnekeyShare, using the local logo
 * when no image URL is set; copyLogoToSD writes that logo from the app assets to LogoPath.
 * WebCommissionAdd posts a commission record for the share and, on success, shows a dialog and
 * broadcasts a ShareEvent on the EventBus.
 */
package com.selmelio.playtianjin.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.onekeyshare.PlatformListFakeActivity;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.dalnonia.util.CommonUtil;
import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.ApplicationUtil;
import com.selmelio.playtianjin.event.ShareEvent;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebStatus;
import com.xy.base.BaseFragment;
import com.xy.ui.InfoDialog;

import de.greenrobot.event.EventBus;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * 用于分享的工具类
 */
public class Share {
    public static final String SHAREURL = "http://app.portal.example/mobile/document.html?";
    public static final String donateUrl = "http://app.portal.example/wztj_mobile/pm-mobile/#/donate/confirm/";
    public static final String auctionBuyUrl = "http://app.portal.example/wztj_mobile/pm-mobile/#/auction/detail/";
    public static final String RedPackageUrl = "http://app.portal.example/mobile/lottery/index.html";
    public static final String UrlDownload =  "http://a.app.qq.com/o/simple.jsp?pkgname=com.selmelio.playtianjin";
    /**
     * Computed once when the class loads, from the application's root file path; the fallback
     * image in showShare and copyLogoToSD both use it.
     */
    public static String LogoPath = CommonUtil.getRootFilePath(ApplicationUtil.getInstance()) + "selmelio/pic/icon.png";

    private Context mContext;
    private OnShareListener onShareListener;

    private final String registerUrl = "http://app.portal.example/wztj_mobile/share.html?userId=";

    /**
     * Empty strings mean unset. setShare replaces a blank url or text with defaults and keeps
     * them, so a later showShare on the same instance reuses those defaults.
     */
    private String mUrl = "";
    private String mTitle = "";
    private String mText = "";
    private String mImageUrl = "";

    public Share(Context mContext) {
        this.mContext = mContext;
    }

    public void WebCommissionAdd(final BaseFragment baseFragment, final Map map, final String platform) {
        WebCommissionAdd webData = new WebCommissionAdd(mContext);
        webData.setMapAll(map);
        webData.setCategoryId(WebCommissionAdd.COMMISSION_ACTION_ACTIVITY_SHARE + "");
        webData.setPlatform(platform);

        WebStatus webStatus = new WebStatus(mContext);
        // reLogin repeats the whole call with the same map and platform, so a retry rebuilds the
        // request from scratch.
        webStatus.setWebStatueListener(new BaseWebStatus(baseFragment, null) {
            @Override
            public void codeSuccess(AllStatus allStatus) {
                InfoDialog.ShowRightDialog(baseFragment.getActivity(), "分享成功");
                // The success dialog is shown before the base handling runs, and the ShareEvent is
                // posted after it.
                super.codeSuccess(allStatus);
                EventBus.getDefault().post(new ShareEvent());
            }

            @Override
            public void reLogin() {
                WebCommissionAdd(baseFragment, map, platform);
            }
        });
        webStatus.getData(HttpUtil.METHOD_POST, webData);
    }

    public OnekeyShare showShare(boolean silent, String platform, PlatformListFakeActivity.OnShareButtonClickListener listener) {

        ShareSDK.initSDK(mContext);
        // Must run before the fields are read below, so that a blank url is never passed as title
        // URL, URL and site URL.
        setShare();
        OnekeyShare oks = new OnekeyShare();
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        if (onShareListener != null)
            oks.setOnShareListener(onShareListener);
        oks.setTitle(mTitle);
        oks.setTitleUrl(mUrl);
        if (mText != null && !mText.equals("")) {
            oks.setText(mText);
        }
        oks.setUrl(mUrl);
        // A null or empty image URL uses the file at LogoPath instead, which copyLogoToSD writes.
        if (mImageUrl != null && !mImageUrl.equals(""))
            oks.setImageUrl(mImageUrl);
        else
            oks.setImagePath(LogoPath);
        oks.setSite("玩赚天津");
        oks.setSiteUrl(mUrl);
        oks.setSilent(
                silent
        );
        // A null platform leaves the OnekeyShare platform unset.
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.setDialogMode();
        oks.disableSSOWhenAuthorize();
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        oks.setOnShareButtonClickListener(listener);

        // 启动分享GUI
        oks.show(mContext);

        return oks;

    }

    private void setShare() {
        if (mUrl == null || mUrl.equals(""))
            mUrl = UrlDownload;
        if (mText == null || mText.equals(""))
            mText = "注册登陆有好礼，《玩赚天津》等着你！下载地址：" + UrlDownload;
    }

    public OnekeyShare showShare(boolean silent, String platform) {
        return showShare(silent, platform, null);
    }

    public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {

        @Override
        public void onShare(Platform platform, cn.sharesdk.framework.Platform.ShareParams paramsToShare) {
            // For SinaWeibo the URL is appended to the text just before sending; the second branch
            // makes no change.
            if ("SinaWeibo".equals(platform.getName())) {
                paramsToShare.setText(paramsToShare.getText() + paramsToShare.getUrl());
            } else if ("WechatMoments".equals(platform.getName())) {
            }

        }

    }

    public static void copyLogoToSD(Context context) throws IOException {
        OutputStream myOutput = new FileOutputStream(LogoPath);
        InputStream myInput = context.getAssets().open("icon.png");
        // Copies in 1024-byte chunks; the loop stops when read returns 0 or -1 at the end of the
        // stream.
        byte[] buffer = new byte[1024];
        int length = myInput.read(buffer);
        while (length > 0) {
            myOutput.write(buffer, 0, length);
            length = myInput.read(buffer);
        }

        myOutput.flush();
        myInput.close();
        myOutput.close();
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setmText(String mText) {
        this.mText = mText;
    }

    public void setmImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

}
