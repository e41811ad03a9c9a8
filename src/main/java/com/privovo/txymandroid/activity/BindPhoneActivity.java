/*
 * Checks the phone and code locally and then asks UserPresenter to bind the pending QQ or WeChat
 * openid held in MyApp. A successful reply goes through LoginActivity.onLogined, which stores the
 * user and opens the main screen. The presenter is created and bound in onCreate and released in
 * onDestroy.
 */
package com.privovo.txymandroid.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.privovo.txymandroid.MyApp;
import com.privovo.txymandroid.R;
import com.privovo.txymandroid.model.User;
import com.privovo.txymandroid.presenter.UserPresenter;
import com.privovo.txymandroid.pv.UserPv;
import com.privovo.txymandroid.util.PhoneNumUtils;

/**
 * 绑定手机号：a WeChat (action "wx") or QQ (action "qq") openid bound to no user is bound to a phone,
 * then the user is logged in.
 */
public class BindPhoneActivity extends BaseActivity {
    private EditText etPhone, etCode;
    private String action;
    private UserPresenter userPresenter;

    /**
     * Only success is handled here, and the user in the reply becomes the logged-in user.
     */
    private UserPv userPv = new UserPv() {
        @Override
        public void onSuccess(User user) {
            LoginActivity.onLogined(BindPhoneActivity.this, user);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        action = getIntent().getStringExtra("action");
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_bind).setOnClickListener(this);
        userPresenter = new UserPresenter(this);
        userPresenter.onCreate();
        userPresenter.BindPresentView(userPv);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_bind:
                String phone = etPhone.getText().toString();
                String code = etCode.getText().toString();
                // The checks run in order and stop at the first failure, so only one toast shows.
                // Any action other than "qq", including a missing extra, binds the WeChat openid.
                if (phone.isEmpty()) {
                    showToast("请输入手机号");
                } else if (!PhoneNumUtils.judgePhoneNums(phone)) {
                    showToast("请输入正确的手机号");
                } else if (code.isEmpty()) {
                    showToast("请输入验证码");
                } else if ("qq".equals(action)) {
                    userPresenter.qq_login_bind(phone, MyApp.qq_openid, code);
                } else {
                    userPresenter.wx_login_bind(phone, MyApp.wx_openid, code);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the userPresenter.onCreate() call in onCreate.
        userPresenter.onDestroy();
    }
}
