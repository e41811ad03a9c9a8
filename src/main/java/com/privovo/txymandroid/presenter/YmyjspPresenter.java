/*
 * Requests one page of Ymjysp items through DataManager and hands the resulting list to a bound
 * YmjyspPv. BindPresentView must run before getYmjysp, because the stored view is passed to the
 * ProgressSubscriber and read again in onNext.
 */
package com.privovo.txymandroid.presenter;

import android.content.Context;

import com.privovo.txymandroid.http.ProgressSubscriber;
import com.privovo.txymandroid.manager.DataManager;
import com.privovo.txymandroid.model.Ymjysp;
import com.privovo.txymandroid.pv.PresentView;
import com.privovo.txymandroid.pv.YmjyspPv;

import java.util.List;

public class YmyjspPresenter extends BasePresenter {

    private Context mContext;
    private YmjyspPv ymjyspPv;

    public YmyjspPresenter(Context context){
        mContext = context;
    }

    @Override
    public void BindPresentView(PresentView pv) {
        // The cast throws ClassCastException unless the view implements YmjyspPv.
        this.ymjyspPv = (YmjyspPv)pv;
    }

    public void getYmjysp(int page,boolean isShowDialog){
        this.addSubscription(DataManager.getInstance(mContext).getYmjysp(page), new ProgressSubscriber<List<Ymjysp>>(ymjyspPv,mContext,isShowDialog){
            @Override
            public void onNext(List<Ymjysp> ymjysps) {
                super.onNext(ymjysps);
                // Runs only after the superclass onNext, so the ProgressSubscriber handling comes
                // first.
                ymjyspPv.onSuccess(ymjysps);
            }
        });
    }
}
