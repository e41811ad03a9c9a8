/*
 * Loads the MyCollection object for an id and hands it to the bound MyCollectionPv.
 * getMyCollection pairs the DataManager request with a ProgressSubscriber built from the view
 * field, so BindPresentView must run before it. Registration goes through the inherited
 * addSubscription.
 */
package com.privovo.txymandroid.presenter;

import android.content.Context;

import com.privovo.txymandroid.http.ProgressSubscriber;
import com.privovo.txymandroid.manager.DataManager;
import com.privovo.txymandroid.model.MyCollection;
import com.privovo.txymandroid.pv.MyCollectionPv;
import com.privovo.txymandroid.pv.PresentView;

/**
 * 我的收藏
 */
public class MyCollectionPresenter extends BasePresenter {
    private Context mContext;
    private MyCollectionPv myCollectionPv;

    public MyCollectionPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void BindPresentView(PresentView presentView) {
        myCollectionPv = (MyCollectionPv) presentView;
    }

    /**
     * 获取我的收藏（START-------）
     *
     * @param isShowProgress
     */
    public void getMyCollection(int id, boolean isShowProgress) {
        addSubscription(DataManager.getInstance(mContext).getMyCollection(id),
                new ProgressSubscriber<MyCollection>(myCollectionPv, mContext, isShowProgress) {
                    @Override
                    public void onNext(MyCollection myCollection) {
                        super.onNext(myCollection);
                        // Called after super.onNext. The view receives the same MyCollection
                        // object, with no copy made here.
                        myCollectionPv.onSuccess(myCollection);
                    }
                });
    }
    // 获取我的收藏（END-------）
}
