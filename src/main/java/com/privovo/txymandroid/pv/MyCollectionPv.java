/*
 * View callback receiving one MyCollection object, not a list, from a presenter.
 */
package com.privovo.txymandroid.pv;

import com.privovo.txymandroid.model.MyCollection;

public interface MyCollectionPv extends PresentView {

    /**
     * 返回我的收藏信息
     * @param myCollection
     */
    void onSuccess(MyCollection myCollection);
}
