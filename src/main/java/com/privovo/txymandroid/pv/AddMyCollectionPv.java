/*
 * View callback that receives the String message returned when adding a collection entry.
 */
package com.privovo.txymandroid.pv;

public interface AddMyCollectionPv extends PresentView {

    /**
     * 添加收藏返回信息
     * @param msg
     */
    void onSuccess(String msg);
}
