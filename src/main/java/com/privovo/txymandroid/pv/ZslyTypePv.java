/*
 * View callback that ZslyTypePresenter calls with the complete list of ZslyType categories.
 */
package com.privovo.txymandroid.pv;

import com.privovo.txymandroid.model.ZslyType;

import java.util.List;

public interface ZslyTypePv extends PresentView {

    /**
     * 返回Zsly分类
     * @param zslyTypes
     */
    void onSuccess(List<ZslyType> zslyTypes);
}
