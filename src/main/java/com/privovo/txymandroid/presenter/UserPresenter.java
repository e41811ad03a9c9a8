/*
 * Logs a user in by phone and password or by a WX or QQ openid, or binds a phone and code to a WX
 * or QQ id, and delivers the resulting User to the bound UserPv. All five methods share one view
 * field and one reply path, so the view cannot tell which request a User came from.
 * BindPresentView must be called before any of them, and each method passes the constant true as
 * the subscriber's third argument.
 */
package com.privovo.txymandroid.presenter;

import android.content.Context;

import com.privovo.txymandroid.http.ProgressSubscriber;
import com.privovo.txymandroid.manager.DataManager;
import com.privovo.txymandroid.model.User;
import com.privovo.txymandroid.pv.PresentView;
import com.privovo.txymandroid.pv.UserPv;

/**
 * 登录
 */
public class UserPresenter extends BasePresenter {
    private Context mContext;
    private UserPv mUserPv;

    public UserPresenter(Context context) {
        mContext = context;
    }


    @Override
    public void BindPresentView(PresentView presentView) {
        // Throws ClassCastException unless the view is a UserPv, and rebinding sends still-pending
        // replies to the new view.
        mUserPv = (UserPv) presentView;
    }


    /**
     * 手机登录
     *
     * @param phone
     * @param password
     */
    public void login(String phone, String password) {
        // phone and password go to DataManager unchecked, so an empty or null value is forwarded
        // as well and any rejection comes back through the subscriber.
        addSubscription(DataManager.getInstance(mContext).login(phone, password),
                new ProgressSubscriber<User>(mUserPv, mContext, true) {
                    @Override
                    public void onNext(User user) {
                        super.onNext(user);
                        mUserPv.onSuccess(user);
                    }
                });
    }

    /**
     * WX登录
     *
     * @param openid
     */
    public void wx_login(String openid) {
        // Only the openid is sent, and the reply path matches login.
        addSubscription(DataManager.getInstance(mContext).wx_login(openid),
                new ProgressSubscriber<User>(mUserPv, mContext, true) {
                    @Override
                    public void onNext(User user) {
                        super.onNext(user);
                        mUserPv.onSuccess(user);
                    }
                });
    }

    /**
     * QQ登录
     *
     * @param openid
     */
    public void qq_login(String openid) {
        // Identical to wx_login except for the DataManager call.
        addSubscription(DataManager.getInstance(mContext).qq_login(openid),
                new ProgressSubscriber<User>(mUserPv, mContext, true) {
                    @Override
                    public void onNext(User user) {
                        super.onNext(user);
                        mUserPv.onSuccess(user);
                    }
                });
    }

    /**
     * WX登录绑定
     *
     * @param phone
     * @param wx_id
     * @param code
     */
    public void wx_login_bind(String phone, String wx_id, String code) {
        // Sends phone, wx_id and code together, in that order, to DataManager.
        addSubscription(DataManager.getInstance(mContext).wx_login_bind(phone, wx_id, code),
                new ProgressSubscriber<User>(mUserPv, mContext, true) {
                    @Override
                    public void onNext(User user) {
                        // super.onNext runs before the view sees the User, as in every method
                        // here.
                        super.onNext(user);
                        mUserPv.onSuccess(user);
                    }
                });
    }

    /**
     * QQ登录绑定
     *
     * @param phone
     * @param qq_id
     * @param code
     */
    public void qq_login_bind(String phone, String qq_id, String code) {
        // Sends phone, qq_id and code together, in that order, to DataManager.
        addSubscription(DataManager.getInstance(mContext).qq_login_bind(phone, qq_id, code),
                new ProgressSubscriber<User>(mUserPv, mContext, true) {
                    @Override
                    public void onNext(User user) {
                        super.onNext(user);
                        // Uses the same reply handling as wx_login_bind.
                        mUserPv.onSuccess(user);
                    }
                });
    }
}
