/*
 * Sends a new Yry value for a user id and delivers the String reply to the bound ModifyYryPv.
 * Binding through BindPresentView has to come first, because modifyYry builds its subscriber from
 * the view field.
 */
package com.privovo.txymandroid.presenter;

import android.content.Context;

import com.privovo.txymandroid.http.ProgressSubscriber;
import com.privovo.txymandroid.manager.DataManager;
import com.privovo.txymandroid.pv.ModifyYryPv;
import com.privovo.txymandroid.pv.PresentView;

/**
 * 修改用户引荐人
 */
public class ModifyYryPresneter extends BasePresenter {
    private Context mContext;
    private ModifyYryPv mModifyYryPv;

    public ModifyYryPresneter(Context context) {
        mContext = context;
    }

    @Override
    public void BindPresentView(PresentView presentView) {
        mModifyYryPv = (ModifyYryPv) presentView;
    }

    /**
     * 修改引荐人
     *
     * @param id             用户ID
     * @param yry            引荐人
     * @param isShowProgress
     */
    public void modifyYry(int id, String yry, boolean isShowProgress) {
        // DataManager is looked up on every call, and yry is forwarded as given, with no check for
        // null or empty.
        addSubscription(DataManager.getInstance(mContext).modifyYry(id, yry),
                new ProgressSubscriber<String>(mModifyYryPv, mContext, isShowProgress) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mModifyYryPv.onSuccess(s);
                    }
                });
    }
}
