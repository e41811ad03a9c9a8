/*
 * View callback receiving the WxToken object that a presenter has fetched.
 */
package com.privovo.txymandroid.pv;

import com.privovo.txymandroid.model.WxToken;

public interface WxTokenPv extends PresentView {

    /**
     * 返回微信token
     * @param wxToken
     */
    void onSuccess(WxToken wxToken);
}
