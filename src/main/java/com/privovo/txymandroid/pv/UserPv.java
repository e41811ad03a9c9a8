/*
 * View callback receiving a single User object from a user query.
 */
package com.privovo.txymandroid.pv;

import com.privovo.txymandroid.model.User;

public interface UserPv extends PresentView {

    /**
     * 返回查询用户接口的数据
     * @param user
     */
    void onSuccess(User user);
}
