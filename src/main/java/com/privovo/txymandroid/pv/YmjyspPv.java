/*
 * View callback to which YmyjspPresenter passes each page of Ymjysp items it loads.
 */
package com.privovo.txymandroid.pv;

import com.privovo.txymandroid.model.Ymjysp;

import java.util.List;

public interface YmjyspPv extends PresentView {

    /**
     * 返回Ymjysp接口的数据
     * @param ymjysps
     */
    void onSuccess(List<Ymjysp> ymjysps);
}
