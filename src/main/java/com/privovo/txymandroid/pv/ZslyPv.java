/*
 * View callback that ZslyPresenter calls with each unfiltered page of Zsly items.
 */
package com.privovo.txymandroid.pv;

import com.privovo.txymandroid.model.Zsly;

import java.util.List;

public interface ZslyPv extends PresentView {

    /**
     * 返回Zsly接口的数据
     * @param zslys
     */
    void onSuccess(List<Zsly> zslys);
}
