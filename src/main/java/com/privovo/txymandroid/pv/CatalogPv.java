/*
 * View callback that receives the full list of Catalog entries from a presenter.
 */
package com.privovo.txymandroid.pv;

import com.privovo.txymandroid.model.Catalog;

import java.util.List;

public interface CatalogPv extends PresentView {

    /**
     * 返回目录接口的数据
     * @param catalogs
     */
    void onSuccess(List<Catalog> catalogs);
}
