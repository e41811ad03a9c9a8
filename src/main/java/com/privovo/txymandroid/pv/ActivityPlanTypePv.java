/*
 * View callback receiving the list of ActivityPlanType categories once a presenter has fetched
 * them successfully.
 */
package com.privovo.txymandroid.pv;

import com.privovo.txymandroid.model.ActivityPlanType;

import java.util.List;

public interface ActivityPlanTypePv extends PresentView {

    /**
     * 返回活动分类
     * @param activityPlanTypes
     */
    void onSuccess(List<ActivityPlanType> activityPlanTypes);
}
