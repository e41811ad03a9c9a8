/*
 * Exchanges a WX code for a WxToken through DataManager and hands it to the bound WxTokenPv.
 * getWxToken builds its subscriber from the view field, so BindPresentView must run first.
 */
package com.privovo.txymandroid.presenter;

import android.content.Context;

import com.privovo.txymandroid.http.ProgressSubscriber;
import com.privovo.txymandroid.manager.DataManager;
import com.privovo.txymandroid.model.WxToken;
import com.privovo.txymandroid.pv.PresentView;
import com.privovo.txymandroid.pv.WxTokenPv;

/**
 * 获取微信令牌和openid
 */
public class WxTokenPresenter extends BasePresenter {
    private Context mContext;
    private WxTokenPv wxTokenPv;

    public WxTokenPresenter(Context context) {
        mContext = context;
    }


    @Override
    public void BindPresentView(PresentView presentView) {
        wxTokenPv = (WxTokenPv) presentView;
    }

    /**
     * 获取微信令牌和openid
     *
     * @param code
     */
    public void getWxToken(String code) {
        addSubscription(DataManager.getInstance(mContext).getWxToken(code),
                new ProgressSubscriber<WxToken>(wxTokenPv, mContext, false){
                    @Override
                    public void onNext(WxToken wxToken) {
                        super.onNext(wxToken);
                        // Runs after super.onNext.
                        wxTokenPv.onSuccess(wxToken);
                    }
                });
    }
}
