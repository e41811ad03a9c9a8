/*
 * View callback receiving the Catalog list a presenter queried by book type id and ceshu id.
 */
package com.privovo.txymandroid.pv;

import com.privovo.txymandroid.model.Catalog;

import java.util.List;

public interface CatalogByTypeandceshuPv extends PresentView {

    /**
     * 返回目录根据booktypeid和ceshuid查询接口的数据
     * @param catalogs
     */
    void onSuccess(List<Catalog> catalogs);
}
