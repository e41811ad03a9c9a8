/*
 * Fetches one page of Zsly items filtered by a type id through DataManager and passes the list to
 * a bound ZslyByTypePv. BindPresentView has to be called first, since getZsly hands the stored
 * view to the ProgressSubscriber and onNext calls it directly.
 */
package com.privovo.txymandroid.presenter;

import android.content.Context;

import com.privovo.txymandroid.http.ProgressSubscriber;
import com.privovo.txymandroid.manager.DataManager;
import com.privovo.txymandroid.model.Zsly;
import com.privovo.txymandroid.pv.PresentView;
import com.privovo.txymandroid.pv.ZslyByTypePv;

import java.util.List;

public class ZslyByTypePresenter extends BasePresenter {

    private Context mContext;
    private ZslyByTypePv zslyByTypePv;

    public ZslyByTypePresenter(Context context){
        mContext = context;
    }

    @Override
    public void BindPresentView(PresentView pv) {
        // Any view not implementing ZslyByTypePv makes this cast throw ClassCastException.
        this.zslyByTypePv = (ZslyByTypePv)pv;
    }

    public void getZsly(int zslyTypeId,int page,boolean isShowDialog){
        this.addSubscription(DataManager.getInstance(mContext).getZslyByType(zslyTypeId,page), new ProgressSubscriber<List<Zsly>>(zslyByTypePv,mContext,isShowDialog){
            @Override
            public void onNext(List<Zsly> zslys) {
                super.onNext(zslys);
                zslyByTypePv.onSuccess(zslys);
            }
        });
    }
}
