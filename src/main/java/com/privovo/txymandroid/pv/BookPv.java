/*
 * View callback that receives the list of Book objects a presenter loaded.
 */
package com.privovo.txymandroid.pv;

import com.privovo.txymandroid.model.Book;

import java.util.List;

public interface BookPv extends PresentView {

    /**
     * 返回书籍接口的数据
     * @param books
     */
    void onSuccess(List<Book> books);
}
