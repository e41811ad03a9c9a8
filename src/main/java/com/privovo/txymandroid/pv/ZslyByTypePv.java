/*
 * View callback that ZslyByTypePresenter calls with one page of Zsly filtered by type.
 */
package com.privovo.txymandroid.pv;

import com.privovo.txymandroid.model.Zsly;

import java.util.List;

public interface ZslyByTypePv extends PresentView {

    /**
     * 返回Zsly根据类型查询接口的数据
     * @param zslys
     */
    void onSuccess(List<Zsly> zslys);
}
