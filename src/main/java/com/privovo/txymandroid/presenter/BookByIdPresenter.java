/*
 * Fetches a single Book by id and passes it to the bound BookByIdPv, with the progress flag fixed
 * at false.
 */
package com.privovo.txymandroid.presenter;

import android.content.Context;

import com.privovo.txymandroid.http.ProgressSubscriber;
import com.privovo.txymandroid.manager.DataManager;
import com.privovo.txymandroid.model.Book;
import com.privovo.txymandroid.pv.BookByIdPv;
import com.privovo.txymandroid.pv.PresentView;

public class BookByIdPresenter extends BasePresenter {
    private Context mContext;
    private BookByIdPv mBookByIdPv;

    public BookByIdPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void BindPresentView(PresentView pv) {
        // Must run before getBookById; until then mBookByIdPv is null and the subscriber built
        // from it cannot deliver a result.
        mBookByIdPv = (BookByIdPv) pv;
    }

    public void getBookById(int bookId) {
        addSubscription(DataManager.getInstance(mContext).getBookById(bookId),
                new ProgressSubscriber<Book>(mBookByIdPv, mContext,false) {
            @Override
            public void onNext(Book result) {
                super.onNext(result);
                mBookByIdPv.onSuccess(result);
            }

        });
    }
}
