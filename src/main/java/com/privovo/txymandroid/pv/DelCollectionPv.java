/*
 * View callback receiving the String message returned after removing a collection entry.
 */
package com.privovo.txymandroid.pv;

public interface DelCollectionPv extends PresentView {

    /**
     * 删除我的收藏返回信息
     * @param msg
     */
    void onSuccess(String msg);
}
