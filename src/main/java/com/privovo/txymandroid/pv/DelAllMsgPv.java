/*
 * View callback given the String message returned after deleting messages.
 */
package com.privovo.txymandroid.pv;

public interface DelAllMsgPv extends PresentView {

    /**
     * 删除消息返回
     * @param msg
     */
    void onSuccess(String msg);
}
