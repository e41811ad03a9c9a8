/*
 * View callback receiving the String message returned after changing the nickname.
 */
package com.privovo.txymandroid.pv;

public interface ModifyNickNamePv extends PresentView {

    /**
     * 返回修改昵称消息
     * @param msg
     */
    void onSuccess(String msg);
}
