/*
 * Declares the three calls a presenter exposes: creation, binding of a PresentView, and
 * destruction.
 */
package com.privovo.txymandroid.presenter;

import com.privovo.txymandroid.pv.PresentView;

public interface Presenter {
    /**
     * Presenter加载初始化
     */
    void onCreate();

    /**
     * 绑定PresentView
     */
    void BindPresentView(PresentView presentView);

    /**
     * 销毁
     */
    void onDestroy();
}
