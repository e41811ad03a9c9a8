/*
 * Loads one page of catalog entries for a book id and passes them to the bound CatalogPv; the
 * caller chooses the progress flag.
 */
package com.privovo.txymandroid.presenter;

import android.content.Context;

import com.privovo.txymandroid.http.ProgressSubscriber;
import com.privovo.txymandroid.manager.DataManager;
import com.privovo.txymandroid.model.Catalog;
import com.privovo.txymandroid.pv.CatalogPv;
import com.privovo.txymandroid.pv.PresentView;

import java.util.List;

public class CatalogPresenter extends BasePresenter {
    private Context mContext;
    private CatalogPv mCatalogPv;

    public CatalogPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void BindPresentView(PresentView pv) {
        mCatalogPv = (CatalogPv) pv;
    }
    /**
     * bookId and page go to DataManager.getCatalog unchanged. If BindPresentView has not run,
     * mCatalogPv is null and the result cannot be delivered.
     */
    public void getCatalog(int bookId, int page, boolean showProgress) {
        addSubscription(DataManager.getInstance(mContext).getCatalog(bookId,page),
                new ProgressSubscriber<List<Catalog>>(mCatalogPv, mContext,showProgress) {
            @Override
            public void onNext(List<Catalog> result) {
                super.onNext(result);
                mCatalogPv.onSuccess(result);
            }

        });
    }
}
