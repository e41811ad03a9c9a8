/*
 * Fetches the catalog list for a book type id and a ceshu value and passes it to the bound
 * CatalogByTypeandceshuPv.
 */
package com.privovo.txymandroid.presenter;

import android.content.Context;

import com.privovo.txymandroid.http.ProgressSubscriber;
import com.privovo.txymandroid.manager.DataManager;
import com.privovo.txymandroid.model.Catalog;
import com.privovo.txymandroid.pv.CatalogByTypeandceshuPv;
import com.privovo.txymandroid.pv.PresentView;

import java.util.List;

public class CatalogBytypeandceshuPresenter extends BasePresenter {
    private Context mContext;
    private CatalogByTypeandceshuPv catalogByTypeandceshuPv;

    public CatalogBytypeandceshuPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void BindPresentView(PresentView pv) {
        // The cast fails with ClassCastException for any other view type.
        catalogByTypeandceshuPv = (CatalogByTypeandceshuPv) pv;
    }

    public void getCatalogByTypeandceshu(int bookTypeId,int ceshu) {
        // Among these presenters, only this one fixes the progress flag at true; the caller cannot
        // turn it off.
        addSubscription(DataManager.getInstance(mContext).getCatalogByTypeandceshu(bookTypeId,ceshu),
                new ProgressSubscriber<List<Catalog>>(catalogByTypeandceshuPv, mContext,true) {
            @Override
            public void onNext(List<Catalog> result) {
                super.onNext(result);
                catalogByTypeandceshuPv.onSuccess(result);
            }

        });
    }
}
