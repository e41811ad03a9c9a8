/*
 * View callback to which a presenter passes a User object on success.
 */
package com.privovo.txymandroid.pv;

import com.privovo.txymandroid.model.User;

public interface LoginedPv extends PresentView {

    /**
     * 返回用户信息
     * @param user
     */
    void onSuccess(User user);
}
