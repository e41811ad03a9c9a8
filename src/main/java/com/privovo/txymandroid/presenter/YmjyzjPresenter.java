/*
 * Fetches the list of Ymjyzj items for a ymjyspId and hands it to the bound YmjyzjPv. getYmjyzj
 * pairs the DataManager request with a ProgressSubscriber and registers both through the inherited
 * addSubscription.
 */
package com.privovo.txymandroid.presenter;

import android.content.Context;

import com.privovo.txymandroid.http.ProgressSubscriber;
import com.privovo.txymandroid.manager.DataManager;
import com.privovo.txymandroid.model.Ymjyzj;
import com.privovo.txymandroid.pv.PresentView;
import com.privovo.txymandroid.pv.YmjyzjPv;

import java.util.List;

public class YmjyzjPresenter extends BasePresenter {
    private Context mContext;
    private YmjyzjPv ymjyzjPv;

    /**
     * The parameter shadows the field, which is why the assignment uses this.
     */
    public YmjyzjPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void BindPresentView(PresentView presentView) {
        // Throws ClassCastException unless the view is a YmjyzjPv. Bind it before calling
        // getYmjyzj.
        ymjyzjPv = (YmjyzjPv)presentView;
    }

    public void getYmjyzj(int ymjyspId, boolean isShowProgress) {
        addSubscription(DataManager.getInstance(mContext).getYmjyzj(ymjyspId),
                new ProgressSubscriber<List<Ymjyzj>>(ymjyzjPv,mContext,isShowProgress){
                    @Override
                    public void onNext(List<Ymjyzj> ymjyzjs) {
                        super.onNext(ymjyzjs);
                        // Runs after super.onNext. The view field is read when the reply arrives,
                        // not when the request is made.
                        ymjyzjPv.onSuccess(ymjyzjs);
                    }
                });
    }
}
