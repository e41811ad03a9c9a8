/*
 * View callback receiving the String message that a modify request returns.
 */
package com.privovo.txymandroid.pv;

public interface ModifyYryPv extends PresentView {

    /**
     * 返回修改消息
     * @param msg
     */
    void onSuccess(String msg);
}
