/*
 * Runs the login screen: it checks the typed user name and password, then logs in through a chain
 * of network requests. Pressing login runs isEmpty, then WebCheckUser asks the server about the
 * name. A result of "true" goes straight to WebLogin; any other result runs WebOldLogin first,
 * which then calls WebLogin. After a successful login, WebUserInfo fetches the profile, and
 * successLogin saves the user id, credentials and avatar, posts a LoginEvent and finishes the
 * activity. Saved credentials make setListener fill in the fields and log in on its own.
 */
package com.selmelio.playtianjin.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pelbenia.http.HttpRequest;
import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.WebViewActivity;
import com.selmelio.playtianjin.data.ReadUserData;
import com.selmelio.playtianjin.data.SaveUserData;
import com.selmelio.playtianjin.event.LoginEvent;
import com.selmelio.playtianjin.user.register.WebLoginOld;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebLogin;
import com.selmelio.playtianjin.web.WebStatus;
import com.xy.base.BaseService;
import com.xy.base.BaseTitleFragment;
import com.xy.ui.InfoDialog;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class UserLoginInputFragment extends BaseTitleFragment {

    private CheckBox mCkbService;
    private TextView mTvService;
    private EditText mEdtUserName;
    private EditText mEdtPassword;
    private Button mBtnLogin;

    /**
     * Trimmed copies of the fields, set by isEmpty and read by every later request step, so
     * isEmpty must run before WebCheckUser.
     */
    private String mUserName;
    private String mPassword;

    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;
    private Handler handler;
    /**
     * Checked against R.id.btnWeixin in onResume to decide whether the wait dialog is closed on a
     * timer.
     */
    private int mId;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inflated view is kept in mView, which findViewById below searches for every widget.
        mView = inflater.inflate(R.layout.activity_user_login_input,null);
        return mView;
    }

    @Override
    protected void setTitle() {
        mPageName = "登录";
        mBaseTitle.setTitle("登录");
        super.setDefaultBack();
    }

    @Override
    protected void findViewById() {
        super.findViewById();
        mCkbService = (CheckBox) mView.findViewById(R.id.ckbService);
        mTvService = (TextView) mView.findViewById(R.id.tvService);
        mEdtUserName = (EditText) mView.findViewById(R.id.edtUserName);
        mEdtPassword = (EditText) mView.findViewById(R.id.edtPassword);
        mBtnLogin = (Button) mView.findViewById(R.id.btnLogin);
    }

    @Override
    protected void setListener() {
        mEdtUserName.setFocusable(true);
        mEdtUserName.requestFocus();
        mEdtUserName.setFocusableInTouchMode(true);
        // Both fields are limited to 12 characters, so with the 6-character minimum in isEmpty an
        // accepted password has 6 to 12 characters after trimming.
        mEdtUserName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12)});
        mEdtPassword.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12)});

        mTvService.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity, WebViewActivity.class);
                intent.putExtra("url", "http://static.playcity.example/agreement.html");
                intent.putExtra("name","服务协议");
                mActivity.startActivity(intent);
            }
        });

        mBtnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isEmpty returns false only when every check passes; otherwise it has already
                // shown an error dialog and no request is sent.
                if(!isEmpty()){
                    WebCheckUser();
                }
            }
        });

        // Auto-login: a saved name and password are filled in and performClick runs the same
        // checks and request chain as a tap. This passes only if mCkbService is checked at that
        // moment; otherwise the agreement error dialog appears.
        if (!ReadUserData.getUserName(mActivity).equals("")) {
            mEdtUserName.setText(ReadUserData.getUserName(mActivity));
            mEdtPassword.setText(ReadUserData.getPassword(mActivity));
            mBtnLogin.performClick();
        }
    }

    /**
     * Returns true and shows one dialog for the first failing check, in this order: empty name,
     * empty password, password under 6 characters, agreement unchecked. For example, name "abc"
     * with password "12345" stops at the length check and returns true.
     */
    private boolean isEmpty() {
        boolean isEmpty = true;
        mUserName = mEdtUserName.getText().toString().trim();
        mPassword = mEdtPassword.getText().toString().trim();

        if(mUserName.equals("")){
            InfoDialog.ShowErrorDialog(mActivity, "用户名不能为空");
        }else if(mPassword.equals("")){
            InfoDialog.ShowErrorDialog(mActivity, "密码不能为空");
        }else if(mPassword.length() < 6){
            InfoDialog.ShowErrorDialog(mActivity, "密码不能少于6位");
        } else if (!mCkbService.isChecked()) {
            InfoDialog.ShowErrorDialog(mActivity, "请阅读并同意服务协议！");
        }else{
            isEmpty = false;
        }
        return isEmpty;
    }

    @Override
    protected void initWebData() {
    }

    private void WebCheckUser(){
        // The wait dialog opened here stays up across the chained requests until successLogin,
        // WebLogin's connectFailed or the onResume timer closes it.
        super.showWaitDialog(mActivity,"正在登录，请稍候。。。");

        final WebCheckuser webCheckUser = new WebCheckuser(mActivity,mUserName);
        WebStatus webStatus = new WebStatus(mActivity);
        webStatus.setIsAddHead(false);
        webStatus.setWebStatueListener(new BaseWebStatus(this,null){

            @Override
            public void codeSuccess(AllStatus status) {
                // Only the exact string "true" skips the older endpoint; any other result first
                // posts the credentials through WebLoginOld.
                if(status.getResult().equals("true")){
                    WebLogin();
                }else{
                    WebOldLogin();
                }
            }

            @Override
            public void reLogin() {
            }
        });
        webStatus.getData(HttpUtil.METHOD_GET, webCheckUser);
    }

    private void WebLogin(){
        WebLogin webLogin = new WebLogin(mActivity);
        webLogin.setUserName(mUserName);
        webLogin.setPassword(mPassword);
        WebStatus webStatus = new WebStatus(mActivity);
        // setLogin(true) is set only on this request in this file, so the main login call is the
        // one WebStatus treats as a login.
        webStatus.setLogin(true);
        webStatus.setWebStatueListener(new BaseWebStatus(this,null){

            @Override
            public void codeSuccess(AllStatus status) {
                loginSuccess();
            }

            @Override
            public void reLogin() {
            }

            @Override
            public void connectFailed(HttpRequest mRequest, Exception e) {
                // Casts e to VolleyError. A non-null networkResponse means the server replied, so
                // it shows the login-failed message; null means no reply came, so it shows the
                // network-failure message.
                VolleyError error = (VolleyError) e;
                if(error.networkResponse != null){
                    closeDialog();
                    InfoDialog.ShowErrorDialog(mActivity, "登录失败");
                }else{
                    closeDialog();
                    InfoDialog.ShowErrorDialog(mActivity, "网络连接失败");
                }
            }
        });
        webStatus.getData(HttpUtil.METHOD_POST, webLogin);
    }

    private void WebOldLogin(){
        WebLoginOld webLogin = new WebLoginOld(mActivity);
        webLogin.setUserName(mUserName);
        webLogin.setPassword(mPassword);
        WebStatus webStatus = new WebStatus(mActivity);
        webStatus.setWebStatueListener(new BaseWebStatus(this,null){

            @Override
            public void codeSuccess(AllStatus status) {
                // A successful old-style login still goes on to WebLogin, so both branches reach
                // loginSuccess the same way.
                WebLogin();
            }

            @Override
            public void reLogin() {
            }
        });
        webStatus.getData(HttpUtil.METHOD_POST, webLogin);
    }

    private void loginSuccess(){
        WebUserInfo();
    }

    private void WebUserInfo(){
        final WebUserInfo webData = new WebUserInfo(mActivity);
        webData.setUserName(mUserName);
        WebStatus webStatus = new WebStatus(mActivity);
        webStatus.setWebStatueListener(new BaseWebStatus(this,null){

            @Override
            public void codeSuccess(AllStatus status) {
                // Only the first parsed item is used. If it is null, nothing is saved and
                // successLogin is not reached.
                Map<String,Object> map = webData.getListItems(status).get(0);
                if(map != null) {
                    SaveUserData.SaveUserId(mActivity,map.get("userId").toString());
                    BaseService.setJPushTags(mActivity);
                    successLogin(map);
                }
            }

            @Override
            public void reLogin() {
                // Retries by calling WebUserInfo again, which builds a new WebUserInfo. A new
                // instance is needed because setUserName appends the name to the address each time
                // it is called.
                WebUserInfo();
            }
        });
        webStatus.getData(HttpUtil.METHOD_GET, webData);
    }

    private void successLogin(Map<String,Object> info){
        closeDialog();
        // The trimmed credentials saved here are what setListener reads on the next visit to
        // trigger auto-login.
        SaveUserData.SaveUserName(mActivity,mUserName);
        SaveUserData.SavePassword(mActivity,mPassword);
        // The avatar is saved only when the response has one; otherwise any avatar stored before
        // is left as it is.
        if(info.get("avatar") != null) {
            SaveUserData.SaveUserAvater(mActivity, info.get("avatar").toString());
        }
        // The event carries the user info map and is posted before finish, so subscribers get the
        // data as this screen closes.
        EventBus.getDefault().post(new LoginEvent(info));
        mActivity.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only when mId matches btnWeixin, a Timer calls closeDialog 3000 ms after resume.
        if (mId == R.id.btnWeixin) {
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    closeDialog();
                }
            }, 3000);
        }
    }
}
