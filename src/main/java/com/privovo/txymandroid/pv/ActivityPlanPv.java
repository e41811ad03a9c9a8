/*
 * View callback that a presenter invokes with the list of ActivityPlan records it loaded.
 */
package com.privovo.txymandroid.pv;

import com.privovo.txymandroid.model.ActivityPlan;

import java.util.List;

public interface ActivityPlanPv extends PresentView {

    /**
     * 返回活动方案数据
     * @param activityPlans
     */
    void onSuccess(List<ActivityPlan> activityPlans);
}
