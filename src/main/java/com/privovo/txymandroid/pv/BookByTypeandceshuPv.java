/*
 * View callback for a single Book found by type id and ceshu id.
 */
package com.privovo.txymandroid.pv;

import com.privovo.txymandroid.model.Book;

public interface BookByTypeandceshuPv extends PresentView {

    /**
     * 返回书籍根据typeid和ceshuid查询接口的数据
     * @param book
     */
    void onSuccess(Book book);
}
