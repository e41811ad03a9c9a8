/*
 * Retrieves the whole list of Zsly types, with no paging argument, through DataManager and
 * delivers it to a bound ZslyTypePv. BindPresentView sets the view that both the
 * ProgressSubscriber and onNext use, so it must precede getZslyType.
 */
package com.privovo.txymandroid.presenter;

import android.content.Context;

import com.privovo.txymandroid.http.ProgressSubscriber;
import com.privovo.txymandroid.manager.DataManager;
import com.privovo.txymandroid.model.ZslyType;
import com.privovo.txymandroid.pv.PresentView;
import com.privovo.txymandroid.pv.ZslyTypePv;

import java.util.List;

public class ZslyTypePresenter extends BasePresenter {

    private Context mContext;
    private ZslyTypePv zslyTypePv;

    public ZslyTypePresenter(Context context){
        mContext = context;
    }

    @Override
    public void BindPresentView(PresentView pv) {
        // A view of any other PresentView type makes this cast throw ClassCastException.
        this.zslyTypePv = (ZslyTypePv)pv;
    }

    public void getZslyType(boolean isShowDialog){
        this.addSubscription(DataManager.getInstance(mContext).getZslyType(), new ProgressSubscriber<List<ZslyType>>(zslyTypePv,mContext,isShowDialog){
            @Override
            public void onNext(List<ZslyType> zslyTypes) {
                super.onNext(zslyTypes);
                zslyTypePv.onSuccess(zslyTypes);
            }
        });
    }
}
