/*
 * View callback receiving the WxUserInfo object that a presenter fetched on success.
 */
package com.privovo.txymandroid.pv;

import com.privovo.txymandroid.model.WxUserInfo;

public interface WxUserInfoPv extends PresentView {

    /**
     * 返回微信获取用户信息
     * @param wxUserInfo
     */
    void onSuccess(WxUserInfo wxUserInfo);
}
