/*
 * Requests the banner list, which takes no arguments, and passes it to the bound BannerPv.
 * BindPresentView must run first so that mBannerPv is not null when the list arrives.
 */
package com.privovo.txymandroid.presenter;

import android.content.Context;

import com.privovo.txymandroid.http.ProgressSubscriber;
import com.privovo.txymandroid.manager.DataManager;
import com.privovo.txymandroid.model.Banner;
import com.privovo.txymandroid.pv.BannerPv;
import com.privovo.txymandroid.pv.PresentView;

import java.util.List;

public class BannerPresenter extends BasePresenter {
    private Context mContext;
    private BannerPv mBannerPv;

    public BannerPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void BindPresentView(PresentView pv) {
        mBannerPv = (BannerPv) pv;
    }

    public void getBanner() {
        // The progress flag is always false for this call; the caller cannot change it.
        addSubscription(DataManager.getInstance(mContext).getBanner(),
                new ProgressSubscriber<List<Banner>>(mBannerPv, mContext,false) {
            @Override
            public void onNext(List<Banner> result) {
                super.onNext(result);
                mBannerPv.onSuccess(result);
            }

        });
    }
}
