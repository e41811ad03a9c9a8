/*
 * View callback receiving a single UserInfo object from a user query presenter.
 */
package com.privovo.txymandroid.pv;

import com.privovo.txymandroid.model.UserInfo;

public interface UserInfoPv extends PresentView {

    /**
     * 返回查询用户接口的数据
     * @param userInfo
     */
    void onSuccess(UserInfo userInfo);
}
