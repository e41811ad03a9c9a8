/*
 * Fetches one page of activity plans of a given type and passes the list to the bound
 * ActivityPlanPv. BindPresentView must run before getActivityPlan, because the subscriber is built
 * from the view field and onNext calls it directly.
 */
package com.privovo.txymandroid.presenter;

import android.content.Context;

import com.privovo.txymandroid.http.ProgressSubscriber;
import com.privovo.txymandroid.manager.DataManager;
import com.privovo.txymandroid.model.ActivityPlan;
import com.privovo.txymandroid.pv.ActivityPlanPv;
import com.privovo.txymandroid.pv.PresentView;

import java.util.List;

public class ActivityPlanPresenter extends BasePresenter {
    private Context mContext;
    private ActivityPlanPv activityPlanPv;

    public ActivityPlanPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void BindPresentView(PresentView pv) {
        // The cast throws ClassCastException if the view is not an ActivityPlanPv.
        activityPlanPv = (ActivityPlanPv) pv;
    }

    public void getActivityPlan(int typeId, int page, boolean showProgress) {
        addSubscription(DataManager.getInstance(mContext).getActivityPlan(typeId,page),
                new ProgressSubscriber<List<ActivityPlan>>(activityPlanPv, mContext,showProgress) {
            @Override
            public void onNext(List<ActivityPlan> result) {
                // The superclass handler runs first, then the view gets the list.
                super.onNext(result);
                activityPlanPv.onSuccess(result);
            }

        });
    }
}
