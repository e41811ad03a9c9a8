/*
 * Offers three ways to load a list of books: by type code and page, through the service's
 * getBookInIds call, and by name search with a page. All three share the one BookPv field and
 * deliver through the same onSuccess, so the callback does not say which request produced a list.
 * When several requests overlap, their lists arrive in whatever order the requests complete.
 */
package com.privovo.txymandroid.presenter;

import android.content.Context;

import com.privovo.txymandroid.http.ProgressSubscriber;
import com.privovo.txymandroid.manager.DataManager;
import com.privovo.txymandroid.model.Book;
import com.privovo.txymandroid.pv.BookPv;
import com.privovo.txymandroid.pv.PresentView;

import java.util.List;

public class BookPresenter extends BasePresenter {
    private Context mContext;
    private BookPv mBookPv;

    public BookPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void BindPresentView(PresentView pv) {
        mBookPv = (BookPv) pv;
    }
    public void getBook(String bookTypeCode, int page, boolean showProgress) {
        addSubscription(DataManager.getInstance(mContext).getBook(bookTypeCode,page),
                new ProgressSubscriber<List<Book>>(mBookPv, mContext,showProgress) {
            @Override
            public void onNext(List<Book> result) {
                super.onNext(result);
                mBookPv.onSuccess(result);
            }

        });
    }

    /**
     * Sends no ids or filters of its own; the caller chooses only the progress flag.
     */
    public void getBookInIds(boolean showProgress) {
        addSubscription(DataManager.getInstance(mContext).getBookInIds(),
                new ProgressSubscriber<List<Book>>(mBookPv, mContext,showProgress) {
                    @Override
                    public void onNext(List<Book> result) {
                        super.onNext(result);
                        mBookPv.onSuccess(result);
                    }

                });
    }
    /**
     * The name is passed on untouched, so an empty or null name is not checked here and reaches
     * the service as given.
     */
    public void getSearchBook(String name, int page, boolean showProgress) {
        addSubscription(DataManager.getInstance(mContext).getSearchBook(name,page),
                new ProgressSubscriber<List<Book>>(mBookPv, mContext,showProgress) {
            @Override
            public void onNext(List<Book> result) {
                super.onNext(result);
                mBookPv.onSuccess(result);
            }

        });
    }


}
