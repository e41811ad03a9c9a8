/*
 * Fetches WX user information for an access token and openid and forwards the WxUserInfo to the
 * bound WxUserInfoPv. BindPresentView must precede getWxUserInfo, since its subscriber reads the
 * view field. The request is registered through the inherited addSubscription.
 */
package com.privovo.txymandroid.presenter;

import android.content.Context;

import com.privovo.txymandroid.http.ProgressSubscriber;
import com.privovo.txymandroid.manager.DataManager;
import com.privovo.txymandroid.model.WxUserInfo;
import com.privovo.txymandroid.pv.PresentView;
import com.privovo.txymandroid.pv.WxUserInfoPv;

/**
 * 获取微信用户信息
 */
public class WxUserInfoPresenter extends BasePresenter {
    private Context mContext;
    private WxUserInfoPv wxUserInfoPv;

    public WxUserInfoPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void BindPresentView(PresentView presentView) {
        wxUserInfoPv = (WxUserInfoPv) presentView;
    }

    /**
     * 获取微信用户信息
     *
     * @param access_token
     * @param openid
     */
    public void getWxUserInfo(String access_token, String openid) {
        // access_token and openid are passed in that order, unchecked, and the third subscriber
        // argument is fixed to false.
        addSubscription(DataManager.getInstance(mContext).getWxUserInfo(access_token, openid),
                new ProgressSubscriber<WxUserInfo>(wxUserInfoPv, mContext, false) {
                    @Override
                    public void onNext(WxUserInfo wxUserInfo) {
                        super.onNext(wxUserInfo);
                        wxUserInfoPv.onSuccess(wxUserInfo);
                    }
                });
    }
}
