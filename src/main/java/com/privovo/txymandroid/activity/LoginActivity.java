/*
 * Checks the form fields locally and then sends phone login, registration or password reset
 * through two presenters, or starts WeChat or QQ login through the Tencent SDKs. Every successful
 * login reply, including the QQ openid login and BindPhoneActivity's bind, ends in onLogined. That
 * method stores the user and token, reinitialises RetrofitUtil and replaces this screen with
 * MainActivity. Registration and password reset only toast the result text from the server.
 */
package com.privovo.txymandroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.privovo.txymandroid.MyApp;
import com.privovo.txymandroid.R;
import com.privovo.txymandroid.http.RetrofitUtil;
import com.privovo.txymandroid.model.RegResult;
import com.privovo.txymandroid.model.User;
import com.privovo.txymandroid.presenter.RegResultPresenter;
import com.privovo.txymandroid.presenter.UserPresenter;
import com.privovo.txymandroid.pv.RegResultPv;
import com.privovo.txymandroid.pv.UserPv;
import com.privovo.txymandroid.util.AppSpUtils;
import com.privovo.txymandroid.util.PhoneNumUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * 登录：手机号和密码登录、注册、找回密码（需验证码）、微信登录、QQ登录。
 */
public class LoginActivity extends BaseActivity {
    private EditText etPhone, etPassword, etCode;
    private UserPresenter userPresenter;
    private RegResultPresenter regResultPresenter;
    /**
     * Created on the first QQ tap and reused for later attempts.
     */
    private Tencent mTencent;

    private UserPv userPv = new UserPv() {
        @Override
        public void onSuccess(User user) {
            onLogined(LoginActivity.this, user);
        }
    };

    private RegResultPv regResultPv = new RegResultPv() {
        @Override
        public void onSuccess(RegResult regResult) {
            showToast(regResult.getReg_result());
        }
    };

    /**
     * Receives the QQ SDK's result, both straight from login and through onActivityResult. On
     * completion the openid is kept in MyApp so BindPhoneActivity can bind it later, and it is
     * sent to qq_login, whose success reply reaches userPv.
     */
    private IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            MyApp.qq_openid = ((JSONObject) response).optString("openid");
            userPresenter.qq_login(MyApp.qq_openid);
        }

        @Override
        public void onError(UiError error) {
            showToast(error.errorMessage);
        }

        @Override
        public void onCancel() {
            showToast("取消了QQ登录");
        }
    };

    /**
     * Keeps the logged-in user and its token, as WXEntryActivity does, and opens the main screen.
     */
    static void onLogined(Activity activity, User user) {
        // The static fields hold the session for this process, and the preferences keep the id and
        // token. RetrofitUtil is reinitialised only after both are written.
        MyApp.appUserId = user.getUser_id();
        MyApp.user = user;
        AppSpUtils.setValueToPrefrences("userid", user.getUser_id());
        AppSpUtils.setValueToPrefrences("token", user.getToken());
        RetrofitUtil.getInstance(activity).init();
        // The calling screen is finished, so going back from MainActivity does not return to it.
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
        Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etPhone = findViewById(R.id.et_phone);
        etPassword = findViewById(R.id.et_password);
        etCode = findViewById(R.id.et_code);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_reg).setOnClickListener(this);
        findViewById(R.id.btn_back_pas).setOnClickListener(this);
        findViewById(R.id.btn_wx_login).setOnClickListener(this);
        findViewById(R.id.btn_qq_login).setOnClickListener(this);

        userPresenter = new UserPresenter(this);
        userPresenter.onCreate();
        userPresenter.BindPresentView(userPv);
        regResultPresenter = new RegResultPresenter(this);
        regResultPresenter.onCreate();
        regResultPresenter.BindPresentView(regResultPv);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // All three fields are read on every click, even for buttons that ignore them.
        String phone = etPhone.getText().toString();
        String password = etPassword.getText().toString();
        String code = etCode.getText().toString();
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_login:
                // && short-circuits, so only the first failed check shows a toast and no request
                // is sent.
                if (checkPhone(phone) && checkNotEmpty(password, "请输入密码")) {
                    userPresenter.login(phone, password);
                }
                break;
            case R.id.btn_reg:
                if (checkPhone(phone) && checkNotEmpty(password, "请输入密码") && checkNotEmpty(code, "请输入验证码")) {
                    regResultPresenter.reg(phone, password, code);
                }
                break;
            case R.id.btn_back_pas:
                // Password reset reuses the password field as the new password, which is why its
                // prompt differs.
                if (checkPhone(phone) && checkNotEmpty(password, "请输入新密码") && checkNotEmpty(code, "请输入验证码")) {
                    regResultPresenter.back_pas(phone, password, code);
                }
                break;
            case R.id.btn_wx_login:
                // WeChat answers in wxapi.WXEntryActivity.onResp.
                SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo requests the user-info scope, and WeChat sends the state value
                // back with its response.
                req.scope = "snsapi_userinfo";
                req.state = "txym_wx_login";
                MyApp.iwxapi.sendReq(req);
                break;
            case R.id.btn_qq_login:
                if (mTencent == null) {
                    mTencent = Tencent.createInstance(getString(R.string.qq_app_id), getApplicationContext());
                }
                // The result reaches qqListener, either directly or through onActivityResult
                // below.
                mTencent.login(this, "all", qqListener);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the SDK's activity result to qqListener. Without this call, a QQ login that
        // returns through an activity result never reaches the listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
    }

    /**
     * An empty or malformed phone number gets a toast instead of a request.
     */
    private boolean checkPhone(String phone) {
        if (!checkNotEmpty(phone, "请输入手机号")) {
            return false;
        }
        if (!PhoneNumUtils.judgePhoneNums(phone)) {
            showToast("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * Only the empty string fails, so whitespace counts as input.
     */
    private boolean checkNotEmpty(String text, String toast) {
        if (text.isEmpty()) {
            showToast(toast);
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both presenters are released, matching their onCreate calls.
        userPresenter.onDestroy();
        regResultPresenter.onDestroy();
    }
}
