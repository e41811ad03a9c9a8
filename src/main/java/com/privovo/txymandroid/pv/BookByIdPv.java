/*
 * View callback receiving the single Book a presenter looked up by id.
 */
package com.privovo.txymandroid.pv;

import com.privovo.txymandroid.model.Book;

public interface BookByIdPv extends PresentView {

    /**
     * 返回书籍根据id查询接口的数据
     * @param book
     */
    void onSuccess(Book book);
}
