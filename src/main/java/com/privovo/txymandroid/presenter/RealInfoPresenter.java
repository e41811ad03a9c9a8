/*
 * Fetches a page of RealInfo items for a type id and forwards the list to the bound RealInfoPv.
 * The view is stored by BindPresentView and read by the subscriber that getRealInfo creates, so
 * binding must come first. The request is registered through the inherited addSubscription.
 */
package com.privovo.txymandroid.presenter;

import android.content.Context;

import com.privovo.txymandroid.http.ProgressSubscriber;
import com.privovo.txymandroid.manager.DataManager;
import com.privovo.txymandroid.model.RealInfo;
import com.privovo.txymandroid.pv.PresentView;
import com.privovo.txymandroid.pv.RealInfoPv;

import java.util.List;

/**
 * 获取实时信息Presenter
 */
public class RealInfoPresenter extends BasePresenter {
    private Context mContext;
    private RealInfoPv mRealInfoPv;

    public RealInfoPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void BindPresentView(PresentView presentView) {
        // Casting throws ClassCastException if the view is not a RealInfoPv.
        mRealInfoPv = (RealInfoPv) presentView;
    }

    /**
     * 获取实时信息
     *
     * @param realInfoTypeId
     * @param currentPage
     * @param isShowProgress
     */
    public void getRealInfo(int realInfoTypeId, int currentPage, boolean isShowProgress) {
        // The type id and the page are passed on unchanged.
        addSubscription(DataManager.getInstance(mContext).getRealInfo(realInfoTypeId, currentPage),
                new ProgressSubscriber<List<RealInfo>>(mRealInfoPv, mContext, isShowProgress) {
                    @Override
                    public void onNext(List<RealInfo> realInfos) {
                        super.onNext(realInfos);
                        // Runs after super.onNext, so the base subscriber handles the list first.
                        mRealInfoPv.onSuccess(realInfos);
                    }
                });
    }
}
