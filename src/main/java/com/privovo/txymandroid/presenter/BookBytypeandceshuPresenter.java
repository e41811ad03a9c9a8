/*
 * Fetches the single Book that matches a book type id and a ceshu value, and passes it to the
 * bound BookByTypeandceshuPv.
 */
package com.privovo.txymandroid.presenter;

import android.content.Context;

import com.privovo.txymandroid.http.ProgressSubscriber;
import com.privovo.txymandroid.manager.DataManager;
import com.privovo.txymandroid.model.Book;
import com.privovo.txymandroid.pv.BookByTypeandceshuPv;
import com.privovo.txymandroid.pv.PresentView;

public class BookBytypeandceshuPresenter extends BasePresenter {
    private Context mContext;
    private BookByTypeandceshuPv bookByTypeandceshuPv;

    public BookBytypeandceshuPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void BindPresentView(PresentView pv) {
        bookByTypeandceshuPv = (BookByTypeandceshuPv) pv;
    }

    /**
     * Both ints go to DataManager in the same order. The progress flag is false, and a server
     * failure goes to the subscriber's onError rather than to onSuccess.
     */
    public void getBookByTypeandceshu(int bookTypeId,int ceshu) {
        addSubscription(DataManager.getInstance(mContext).getBookByTypeandceshu(bookTypeId,ceshu),
                new ProgressSubscriber<Book>(bookByTypeandceshuPv, mContext,false) {
            @Override
            public void onNext(Book result) {
                super.onNext(result);
                bookByTypeandceshuPv.onSuccess(result);
            }

        });
    }
}
