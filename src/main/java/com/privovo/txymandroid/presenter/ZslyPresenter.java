/*
 * Loads one page of Zsly items, with no type filter, through DataManager and forwards the list to
 * the bound ZslyPv. The view must be bound first, or onNext would call onSuccess on a null field.
 */
package com.privovo.txymandroid.presenter;

import android.content.Context;

import com.privovo.txymandroid.http.ProgressSubscriber;
import com.privovo.txymandroid.manager.DataManager;
import com.privovo.txymandroid.model.Zsly;
import com.privovo.txymandroid.pv.PresentView;
import com.privovo.txymandroid.pv.ZslyPv;

import java.util.List;

public class ZslyPresenter extends BasePresenter {

    private Context mContext;
    private ZslyPv zslyPv;

    public ZslyPresenter(Context context){
        mContext = context;
    }

    @Override
    public void BindPresentView(PresentView pv) {
        // Throws ClassCastException for a view that is not a ZslyPv.
        this.zslyPv = (ZslyPv)pv;
    }

    public void getZsly(int page,boolean isShowDialog){
        this.addSubscription(DataManager.getInstance(mContext).getZsly(page), new ProgressSubscriber<List<Zsly>>(zslyPv,mContext,isShowDialog){
            @Override
            public void onNext(List<Zsly> zslys) {
                // Runs the ProgressSubscriber handling before the view sees the data.
                super.onNext(zslys);
                zslyPv.onSuccess(zslys);
            }
        });
    }
}
