/*
 * Asks the server to add one item to a user's collection and passes the server's string payload to
 * the bound AddMyCollectionPv.
 */
package com.privovo.txymandroid.presenter;

import android.content.Context;

import com.privovo.txymandroid.http.ProgressSubscriber;
import com.privovo.txymandroid.manager.DataManager;
import com.privovo.txymandroid.pv.AddMyCollectionPv;
import com.privovo.txymandroid.pv.PresentView;

public class AddMyCollectionPresenter extends BasePresenter {
    private Context mContext;
    private AddMyCollectionPv addMyCollectionPv;

    public AddMyCollectionPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void BindPresentView(PresentView pv) {
        addMyCollectionPv = (AddMyCollectionPv) pv;
    }

    /**
     * The arguments go to DataManager.addMyCollection in the same order. A failed envelope becomes
     * an APIException and never reaches onSuccess, so onSuccess is called only when the server
     * reported success.
     */
    public void addMyCollection(int userId, int type, int dataId, boolean showProgress) {
        addSubscription(DataManager.getInstance(mContext).addMyCollection(userId, type, dataId),
                new ProgressSubscriber<String>(addMyCollectionPv, mContext,showProgress) {
            @Override
            public void onNext(String result) {
                super.onNext(result);
                addMyCollectionPv.onSuccess(result);
            }
        });
    }
}
