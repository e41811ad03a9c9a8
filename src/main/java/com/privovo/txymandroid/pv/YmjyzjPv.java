/*
 * View callback through which a presenter delivers the fetched list of Ymjyzj items.
 */
package com.privovo.txymandroid.pv;

import com.privovo.txymandroid.model.Ymjyzj;

import java.util.List;

public interface YmjyzjPv extends PresentView {

    /**
     * 返回Ymjyzj接口的数据
     * @param ymjyzjs
     */
    void onSuccess(List<Ymjyzj> ymjyzjs);
}
