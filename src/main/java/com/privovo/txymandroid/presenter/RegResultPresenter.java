/*
 * Submits either a reg or a back_pas request with phone, password and yzm, and hands the RegResult
 * to the bound RegResultPv. Both methods use the same view and the same result type, so the view
 * gets no sign of which request a result came from. BindPresentView must run before either method.
 */
package com.privovo.txymandroid.presenter;

import android.content.Context;

import com.privovo.txymandroid.http.ProgressSubscriber;
import com.privovo.txymandroid.manager.DataManager;
import com.privovo.txymandroid.model.RegResult;
import com.privovo.txymandroid.pv.PresentView;
import com.privovo.txymandroid.pv.RegResultPv;

/**
 * 注册Presenter
 */
public class RegResultPresenter extends BasePresenter {
    private Context mContext;
    private RegResultPv mRegResultPv;

    public RegResultPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void BindPresentView(PresentView presentView) {
        mRegResultPv = (RegResultPv) presentView;
    }

    /**
     * 注册
     *
     * @param phone
     * @param password
     * @param yzm
     */
    public void reg(String phone, String password, String yzm) {
        addSubscription(DataManager.getInstance(mContext).reg(phone, password, yzm),
                new ProgressSubscriber<RegResult>(mRegResultPv, mContext, true) {
                    @Override
                    public void onNext(RegResult regResult) {
                        super.onNext(regResult);
                        mRegResultPv.onSuccess(regResult);
                    }
                });
    }

    /**
     * 找回密码
     *
     * @param phone
     * @param password
     * @param yzm
     */
    public void back_pas(String phone,String password,String yzm){
        // Uses the same arguments and reply handling as reg; only the DataManager call differs.
        addSubscription(DataManager.getInstance(mContext).back_pas(phone, password, yzm),
                new ProgressSubscriber<RegResult>(mRegResultPv, mContext, true) {
                    @Override
                    public void onNext(RegResult regResult) {
                        super.onNext(regResult);
                        mRegResultPv.onSuccess(regResult);
                    }
                });
    }
}
