/*
 * View callback through which a presenter hands over the fetched list of BookType entries.
 */
package com.privovo.txymandroid.pv;

import com.privovo.txymandroid.model.BookType;

import java.util.List;

public interface BookTypePv extends PresentView {

    /**
     * 返回书籍类型接口的数据
     * @param bookTypes
     */
    void onSuccess(List<BookType> bookTypes);
}
