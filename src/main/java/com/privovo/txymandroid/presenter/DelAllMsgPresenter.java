/*
 * Asks DataManager to delete all chat messages for an id and passes the String reply to the bound
 * DelAllMsgPv. The view comes from BindPresentView, so binding has to precede delAllMsg.
 */
package com.privovo.txymandroid.presenter;

import android.content.Context;

import com.privovo.txymandroid.http.ProgressSubscriber;
import com.privovo.txymandroid.manager.DataManager;
import com.privovo.txymandroid.pv.DelAllMsgPv;
import com.privovo.txymandroid.pv.PresentView;

/**
 * 删除所有聊天信息
 */
public class DelAllMsgPresenter extends BasePresenter {
    private Context mContext;
    private DelAllMsgPv mDelAllMsgPv;

    public DelAllMsgPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void BindPresentView(PresentView presentView) {
        mDelAllMsgPv = (DelAllMsgPv) presentView;
    }

    /**
     * 删除所有聊天信息
     *
     * @param id
     * @param isShowProgress
     */
    public void delAllMsg(int id, boolean isShowProgress) {
        // DataManager is fetched again on each call, and isShowProgress is forwarded unchanged as
        // the subscriber's third argument.
        addSubscription(DataManager.getInstance(mContext).delAllMsg(id),
                new ProgressSubscriber<String>(mDelAllMsgPv, mContext, isShowProgress) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // This runs after super.onNext, so the base subscriber sees the reply
                        // before the view does.
                        mDelAllMsgPv.onSuccess(s);
                    }
                });
    }
}
