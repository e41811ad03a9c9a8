/*
 * View callback receiving the String message returned after changing the name.
 */
package com.privovo.txymandroid.pv;

public interface ModifyNamePv extends PresentView {

    /**
     * 返回修改姓名消息
     * @param msg
     */
    void onSuccess(String msg);
}
