/*
 * View callback through which a presenter delivers the fetched list of Product objects.
 */
package com.privovo.txymandroid.pv;

import com.privovo.txymandroid.model.Product;

import java.util.List;

public interface ProductPv extends PresentView {

    /**
     * 返回产品接口的数据
     * @param products
     */
    void onSuccess(List<Product> products);
}
