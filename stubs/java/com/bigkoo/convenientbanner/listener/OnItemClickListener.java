// Stand-in for com.bigkoo.convenientbanner.listener.OnItemClickListener (ConvenientBanner library
// by bigkoo): reports a tap on a banner page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
