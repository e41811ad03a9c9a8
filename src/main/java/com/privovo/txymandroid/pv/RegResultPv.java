/*
 * View callback receiving the RegResult object that a registration request returns.
 */
package com.privovo.txymandroid.pv;

import com.privovo.txymandroid.model.RegResult;

public interface RegResultPv extends PresentView {

    /**
     * 返回注册接口的数据
     * @param regResult
     */
    void onSuccess(RegResult regResult);
}
