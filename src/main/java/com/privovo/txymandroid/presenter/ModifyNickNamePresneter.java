/*
 * Submits a new nickname for a user id and forwards the String reply to the bound
 * ModifyNickNamePv. The view is set by BindPresentView, which must precede modifyNickName, since
 * the subscriber reads that field when a reply arrives.
 */
package com.privovo.txymandroid.presenter;

import android.content.Context;

import com.privovo.txymandroid.http.ProgressSubscriber;
import com.privovo.txymandroid.manager.DataManager;
import com.privovo.txymandroid.pv.ModifyNickNamePv;
import com.privovo.txymandroid.pv.PresentView;

/**
 * 修改用户昵称
 */
public class ModifyNickNamePresneter extends BasePresenter {
    private Context mContext;
    private ModifyNickNamePv mModifyNickNamePv;

    public ModifyNickNamePresneter(Context context) {
        mContext = context;
    }

    @Override
    public void BindPresentView(PresentView presentView) {
        // Rebinding replaces the view, so a reply still pending goes to whichever view is bound
        // when it arrives.
        mModifyNickNamePv = (ModifyNickNamePv) presentView;
    }


    /**
     * 修改昵称
     *
     * @param id
     * @param nickName
     * @param isShowProgress
     */
    public void modifyNickName(int id, String nickName, boolean isShowProgress) {
        addSubscription(DataManager.getInstance(mContext).modifyNickName(id, nickName),
                new ProgressSubscriber<String>(mModifyNickNamePv, mContext, isShowProgress) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mModifyNickNamePv.onSuccess(s);
                    }
                });
    }
}
