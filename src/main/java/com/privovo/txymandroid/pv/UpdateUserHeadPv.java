/*
 * View callback given the String message returned after uploading a head image.
 */
package com.privovo.txymandroid.pv;

public interface UpdateUserHeadPv extends PresentView {

    /**
     * 返回上传头像信息
     * @param msg
     */
    void onSuccess(String msg);
}
