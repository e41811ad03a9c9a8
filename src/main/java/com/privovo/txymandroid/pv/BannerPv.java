/*
 * View callback through which a presenter delivers the fetched list of Banner objects.
 */
package com.privovo.txymandroid.pv;

import com.privovo.txymandroid.model.Banner;

import java.util.List;

public interface BannerPv extends PresentView {

    /**
     * 返回banner数据
     * @param banners
     */
    void onSuccess(List<Banner> banners);
}
