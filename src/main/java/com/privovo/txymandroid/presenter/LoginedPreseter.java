/*
 * Checks a user id and token with DataManager and hands the returned User to the bound LoginedPv.
 * logined builds its subscriber with the view field, so BindPresentView must run first. The
 * request is registered through the inherited addSubscription.
 */
package com.privovo.txymandroid.presenter;

import android.content.Context;

import com.privovo.txymandroid.http.ProgressSubscriber;
import com.privovo.txymandroid.manager.DataManager;
import com.privovo.txymandroid.model.User;
import com.privovo.txymandroid.pv.LoginedPv;
import com.privovo.txymandroid.pv.PresentView;

/**
 * 判断是否登录
 */
public class LoginedPreseter extends BasePresenter {
    private Context mContext;
    private LoginedPv mLoginedPv;

    public LoginedPreseter(Context context) {
        mContext = context;
    }

    @Override
    public void BindPresentView(PresentView presentView) {
        mLoginedPv = (LoginedPv) presentView;
    }

    /**
     * 判断是否登录
     *
     * @param userId
     * @param token
     */
    public void logined(int userId, String token) {
        addSubscription(DataManager.getInstance(mContext).logined(userId, token),
                new ProgressSubscriber<User>(mLoginedPv, mContext, false) {
                    @Override
                    public void onNext(User user) {
                        super.onNext(user);
                        mLoginedPv.onSuccess(user);
                    }
                });
    }
}
