/*
 * Sends one of three deletion requests for collections and reports each String reply to the same
 * bound DelCollectionPv. The requests are keyed by user id, type and id, by id and type, or by id
 * alone. All three methods share one view field and one reply path, so the view cannot tell which
 * deletion a reply belongs to. BindPresentView must be called first.
 */
package com.privovo.txymandroid.presenter;

import android.content.Context;

import com.privovo.txymandroid.http.ProgressSubscriber;
import com.privovo.txymandroid.manager.DataManager;
import com.privovo.txymandroid.pv.DelCollectionPv;
import com.privovo.txymandroid.pv.PresentView;

/**
 * 删除我的收藏
 */
public class DelCollectionPresenter extends BasePresenter {
    private Context mContext;
    private DelCollectionPv mDelCollectionPv;

    public DelCollectionPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void BindPresentView(PresentView presentView) {
        // Any other PresentView type throws ClassCastException here.
        mDelCollectionPv = (DelCollectionPv) presentView;
    }

    /**
     * 删除我的收藏
     */
    public void delCollection(int userId, int type, int id, boolean isShowProgress) {
        // Arguments go to DataManager in userId, type, id order, whereas the other two methods
        // take id first.
        addSubscription(DataManager.getInstance(mContext).delCollection(userId, type, id),
                new ProgressSubscriber<String>(mDelCollectionPv, mContext, isShowProgress) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mDelCollectionPv.onSuccess(s);
                    }
                });
    }

    /**
     * 删除我的指定收藏
     *
     * @param id
     * @param type
     * @param isShowProgress
     */
    public void delcollectionsByType(int id, int type, boolean isShowProgress) {
        // Unlike delCollection, no separate item id is sent, only the id and the type.
        addSubscription(DataManager.getInstance(mContext).delcollectionsByType(id, type),
                new ProgressSubscriber<String>(mDelCollectionPv, mContext, isShowProgress) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mDelCollectionPv.onSuccess(s);
                    }
                });
    }

    /**
     * 删除我的所有收藏
     *
     * @param id
     * @param isShowProgress
     */
    public void delcollections(int id, boolean isShowProgress) {
        // Only the id is sent, and reply handling matches the other two methods.
        addSubscription(DataManager.getInstance(mContext).delcollections(id),
                new ProgressSubscriber<String>(mDelCollectionPv, mContext, isShowProgress) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mDelCollectionPv.onSuccess(s);
                    }
                });
    }
}
