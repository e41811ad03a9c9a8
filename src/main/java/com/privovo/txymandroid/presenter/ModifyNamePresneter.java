/*
 * Submits a new name for a user id and passes the String reply to the bound ModifyNamePv.
 * BindPresentView stores the view that modifyName's subscriber uses, so it must be called before
 * any request.
 */
package com.privovo.txymandroid.presenter;

import android.content.Context;

import com.privovo.txymandroid.http.ProgressSubscriber;
import com.privovo.txymandroid.manager.DataManager;
import com.privovo.txymandroid.pv.ModifyNamePv;
import com.privovo.txymandroid.pv.PresentView;

/**
 * 修改用户姓名
 */
public class ModifyNamePresneter extends BasePresenter {
    private Context mContext;
    private ModifyNamePv mModifyNamePv;

    public ModifyNamePresneter(Context context) {
        mContext = context;
    }

    @Override
    public void BindPresentView(PresentView presentView) {
        mModifyNamePv = (ModifyNamePv) presentView;
    }

    /**
     * 修改用户姓名
     *
     * @param id
     * @param name
     * @param isShowProgress
     */
    public void modifyName(int id, String name, boolean isShowProgress) {
        // name is passed on unchecked, so null or empty values are forwarded too. The String reply
        // reaches the view only after super.onNext has handled it.
        addSubscription(DataManager.getInstance(mContext).modifyName(id, name),
                new ProgressSubscriber<String>(mModifyNamePv, mContext, isShowProgress) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mModifyNamePv.onSuccess(s);
                    }
                });
    }
}
