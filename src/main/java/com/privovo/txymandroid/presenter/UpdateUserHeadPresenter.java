/*
 * Uploads a new user head image as okhttp RequestBody parts and passes the String reply to the
 * bound UpdateUserHeadPv. The caller builds both RequestBody values, including the one for the
 * user id. BindPresentView must run before updateUserHead, whose subscriber reads the view field.
 */
package com.privovo.txymandroid.presenter;

import android.content.Context;

import com.privovo.txymandroid.http.ProgressSubscriber;
import com.privovo.txymandroid.manager.DataManager;
import com.privovo.txymandroid.pv.PresentView;
import com.privovo.txymandroid.pv.UpdateUserHeadPv;

import okhttp3.RequestBody;

/**
 * 修改用户头像
 */
public class UpdateUserHeadPresenter extends BasePresenter {
    private Context mContext;
    private UpdateUserHeadPv mUpdateUserHeadPv;

    public UpdateUserHeadPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void BindPresentView(PresentView presentView) {
        mUpdateUserHeadPv = (UpdateUserHeadPv) presentView;
    }

    /**
     * 修改用户头像
     *
     * @param userId
     * @param imgFile
     * @param isShowProgress
     */
    public void updateUserHead(RequestBody userId, RequestBody imgFile, boolean isShowProgress) {
        // Both bodies are forwarded as given, in userId then imgFile order; nothing here reads or
        // checks their content.
        addSubscription(DataManager.getInstance(mContext).updateUserHead(userId, imgFile),
                new ProgressSubscriber<String>(mUpdateUserHeadPv, mContext, isShowProgress) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mUpdateUserHeadPv.onSuccess(s);
                    }
                });
    }
}
