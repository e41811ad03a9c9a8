/*
 * Loads the full list of activity plan types, with no paging argument, and passes it to the bound
 * ActivityPlanTypePv. The progress flag is fixed at false here, unlike ActivityPlanPresenter,
 * where the caller chooses it.
 */
package com.privovo.txymandroid.presenter;

import android.content.Context;

import com.privovo.txymandroid.http.ProgressSubscriber;
import com.privovo.txymandroid.manager.DataManager;
import com.privovo.txymandroid.model.ActivityPlanType;
import com.privovo.txymandroid.pv.ActivityPlanTypePv;
import com.privovo.txymandroid.pv.PresentView;

import java.util.List;

public class ActivityPlanTypePresenter extends BasePresenter {
    private Context mContext;
    private ActivityPlanTypePv activityPlanTypePv;

    public ActivityPlanTypePresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void BindPresentView(PresentView pv) {
        activityPlanTypePv = (ActivityPlanTypePv) pv;
    }

    /**
     * If this is called before BindPresentView, activityPlanTypePv is still null, so onNext would
     * fail with NullPointerException when the list arrives.
     */
    public void getActivityPlanType() {
        addSubscription(DataManager.getInstance(mContext).getActivityPlanType(),
                new ProgressSubscriber<List<ActivityPlanType>>(activityPlanTypePv, mContext,false) {
            @Override
            public void onNext(List<ActivityPlanType> result) {
                super.onNext(result);
                activityPlanTypePv.onSuccess(result);
            }

        });
    }
}
