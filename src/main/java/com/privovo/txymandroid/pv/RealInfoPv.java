/*
 * View callback that receives the list of RealInfo records loaded by a presenter.
 */
package com.privovo.txymandroid.pv;

import com.privovo.txymandroid.model.RealInfo;

import java.util.List;

public interface RealInfoPv extends PresentView {

    /**
     * 返回RealInfo数据
     * @param realInfos
     */
    void onSuccess(List<RealInfo> realInfos);
}
