/*
 * Loads the UserInfo for an id and hands it to the bound UserInfoPv. getUserInfo reads the view
 * field when building its subscriber, so BindPresentView must be called first.
 */
package com.privovo.txymandroid.presenter;

import android.content.Context;

import com.privovo.txymandroid.http.ProgressSubscriber;
import com.privovo.txymandroid.manager.DataManager;
import com.privovo.txymandroid.model.UserInfo;
import com.privovo.txymandroid.pv.PresentView;
import com.privovo.txymandroid.pv.UserInfoPv;

/**
 * 获取用户信息
 */
public class UserInfoPresenter extends BasePresenter {
    private Context mContext;
    private UserInfoPv mUserInfoPv;

    public UserInfoPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void BindPresentView(PresentView presentView) {
        mUserInfoPv = (UserInfoPv) presentView;
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(int id) {
        addSubscription(DataManager.getInstance(mContext).getUserInfo(id),
                new ProgressSubscriber<UserInfo>(mUserInfoPv, mContext, true) {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        super.onNext(userInfo);
                        mUserInfoPv.onSuccess(userInfo);
                    }
                });
    }
}
