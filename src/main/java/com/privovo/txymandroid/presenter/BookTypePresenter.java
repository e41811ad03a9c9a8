/*
 * Loads book type lists in three ways and sends each one to the single bound BookTypePv: child
 * types for a pid, a paged list through getBookTypeNew, and a paged name search. Every path ends
 * in the same onSuccess, so the callback does not say which of the three requests it answers.
 */
package com.privovo.txymandroid.presenter;

import android.content.Context;

import com.privovo.txymandroid.http.ProgressSubscriber;
import com.privovo.txymandroid.manager.DataManager;
import com.privovo.txymandroid.model.BookType;
import com.privovo.txymandroid.pv.BookTypePv;
import com.privovo.txymandroid.pv.PresentView;

import java.util.List;

public class BookTypePresenter extends BasePresenter {
    private Context mContext;
    private BookTypePv mBookTypePv;

    public BookTypePresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void BindPresentView(PresentView pv) {
        mBookTypePv = (BookTypePv) pv;
    }

    /**
     * Unlike the other two methods, this one gives the caller no progress choice; it always passes
     * false.
     */
    public void getBookType(int pid) {
        addSubscription(DataManager.getInstance(mContext).getBookType(pid),
                new ProgressSubscriber<List<BookType>>(mBookTypePv, mContext,false) {
            @Override
            public void onNext(List<BookType> result) {
                super.onNext(result);
                mBookTypePv.onSuccess(result);
            }

        });
    }
    public void getBookTypeNew(int page,boolean showProgress) {
        addSubscription(DataManager.getInstance(mContext).getBookTypeNew(page),
                new ProgressSubscriber<List<BookType>>(mBookTypePv, mContext,showProgress) {
            @Override
            public void onNext(List<BookType> result) {
                super.onNext(result);
                mBookTypePv.onSuccess(result);
            }

        });
    }
    /**
     * Name and page go to DataManager.getSearchBookType in that order; paging starts from whatever
     * value the caller passes.
     */
    public void getSearchBookType(String name, int page, boolean showProgress) {
        addSubscription(DataManager.getInstance(mContext).getSearchBookType(name,page),
                new ProgressSubscriber<List<BookType>>(mBookTypePv, mContext,showProgress) {
            @Override
            public void onNext(List<BookType> result) {
                super.onNext(result);
                mBookTypePv.onSuccess(result);
            }

        });
    }


}
