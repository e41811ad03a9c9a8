// Stand-in for com.bigkoo.convenientbanner.holder.Holder (ConvenientBanner library by bigkoo):
// binds one banner page view to its data item.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public abstract class Holder<T> {

    public Holder(View itemView) {
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
