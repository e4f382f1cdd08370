/*
 * Static helpers for user-gated actions. isGrade compares the stored user grade with a required
 * level. Sharing runs WebIsShare, then setShare. WebIsShare reports the share to the server, then
 * opens the share sheet through setShare, either on success or, on failure, after an optional
 * confirmation. setShare fills title, text, link and image from the activity map, and records a
 * commission when a platform reports success.
 */
package com.selmelio.playtianjin.user.comment;

import android.content.Context;
import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.data.ReadUserData;
import com.selmelio.playtianjin.share.OnShareListener;
import com.selmelio.playtianjin.share.Share;
import com.selmelio.playtianjin.share.WebIsShare;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebStatus;
import com.xy.base.BaseFragment;
import com.xy.ui.DialogOKCancel;
import com.xy.ui.InfoDialog;

import java.util.Map;

public class UserStatue {
	/**
	 * Both the stored grade and grade must parse as decimal integers, or Integer.valueOf throws
	 * NumberFormatException. A stored 3 against "2" returns true; a stored 1 against "2" shows the
	 * error dialog and returns false.
	 */
	public static boolean isGrade(Context context,String grade){
		int mGrade = Integer.valueOf(ReadUserData.getUserGrade(context));
		if (mGrade >= Integer.valueOf(grade)) {
			return true;
		}else{
			InfoDialog.ShowErrorDialog(context, "您得等级不够，请提升等级");
			return false;
		}
	}
	
	
	/**
	 * 更改商品的分享状态
	 */
	public static void WebIsShare(final Context context, final BaseFragment fragment, final View view, final Map map){
		// map must hold activityId. The wait dialog opened here is closed in codeFailed, where
		// view is also re-enabled when it is non-null.
		fragment.showWaitDialog(context, "正在分享。。。");
		String activityId = map.get("activityId").toString();
		WebIsShare webData = new WebIsShare(context, activityId);
		WebStatus webStatus = new WebStatus(context);
		webStatus.setWebStatueListener(new BaseWebStatus(fragment,view){
			@Override
			public void codeSuccess(AllStatus allStatus) {
				super.codeSuccess(allStatus);
				setShare(context, fragment, map);
			}

			@Override
			public void codeFailed(AllStatus allStatus) {
				fragment.closeDialog();
				if (view != null) {
					view.setEnabled(true);
				}
				
				// A non-empty status description is shown in an OK/Cancel dialog, where OK still
				// goes on to share and Cancel's handler is empty. A null or empty description goes
				// straight to sharing.
				if (allStatus.getStatusDesc() != null && !allStatus.getStatusDesc().equals("")) {
					final DialogOKCancel dialogOKCancel = new DialogOKCancel(context);
					dialogOKCancel.setContent(allStatus.getStatusDesc());
					dialogOKCancel.setOnOKListener(new DialogOKCancel.OnOKListener() {
						
						@Override
						public void OK() {
							setShare(context, fragment, map);
							dialogOKCancel.cancel();
						}
						
						@Override
						public void Cancel() {
							
						}
					});
					dialogOKCancel.show();
				}else{
					setShare(context, fragment, map);
				}
			}

			@Override
			public void reLogin() {
				// Restarts the whole flow with the same arguments, which opens a new wait dialog
				// and sends a new request.
				WebIsShare(context, fragment, view, map);
			}
		});
		webStatus.getData(HttpUtil.METHOD_GET, webData);
	}
	
	
	/**
	 * 设置分享参数
	 */
    public static void setShare(Context context, final BaseFragment fragment, final Map map){
        // Every share field starts empty. A null map therefore leaves the Share blank, and because
        // the second map check then fails, no share sheet is opened.
        String mUrl = "";
        String mTitle = "";
        String mText = "";
        String mImageUrl = "";
        Share share = new Share(context);
        
        if (map != null) {
        	
        	String userName = ReadUserData.getUserName(context);
        	String activityId = map.get("activityId").toString();
        	
        	// A non-null documentId selects the document branch, which needs documentTitle,
        	// documentSummary and documentAvatar to be non-null. The activity branch needs only
        	// activityName and treats description and shareImage as optional. Both branches build
        	// the same link from activityId and the stored user name, and both add the same fixed
        	// query suffix to the image URL.
        	if (map.get("documentId") != null) {
        		// 活动文档
        		mUrl = "http://api.example/mobile/document.html?activityId=" + activityId + "&username=" + userName;
        		mTitle = map.get("documentTitle").toString();
        		mText = map.get("documentSummary").toString();
        		mImageUrl = map.get("documentAvatar").toString() + "?imageView2/1/w/100/h/100";
			}else {
				// 活动
	        	mUrl = "http://api.example/mobile/document.html?activityId=" + activityId + "&username=" + userName;
	        	mTitle = map.get("activityName").toString();
	        	if (map.get("activityDescription") != null) {
	        		mText = map.get("activityDescription").toString();
				}
	        	if (map.get("shareImage") != null && !map.get("shareImage").toString().equals("")) {
	        		mImageUrl = map.get("shareImage").toString() + "?imageView2/1/w/100/h/100";
				}
			}
        	
		}else {
			InfoDialog.ShowErrorDialog(context, "当前产品没有分享内容");
		}
        
        share.setmTitle(mTitle);
        share.setmUrl(mUrl);
        share.setmImageUrl(mImageUrl);
        share.setmText(mText);
        
        if (map != null) {
        	share.setOnShareListener(new OnShareListener() {
				
				@Override
				public void onSuccess(String platform) {
					// 提交分享统计
					share.WebCommissionAdd(fragment, map, platform);
				}
				
				@Override
				public void onFailed() {
					
					InfoDialog.ShowErrorDialog(fragment.getmActivity(), "分享失败");
				}
			});

            OnekeyShare oks = share.showShare(true, null);
            oks.addHiddenPlatform(SinaWeibo.NAME);
            //去除QQ空间分享
            oks.addHiddenPlatform(QZone.NAME);
        }
    }
	
}
