/*
 * Fills in WebDetailActivity's hooks for a lesson plan, using the catalog_id extra both as the
 * collection id and as the last URL segment.
 */
package com.privovo.txymandroid.activity;

import android.webkit.WebView;

import com.privovo.txymandroid.R;

/**
 * A catalogue's lesson plan: the page the server serves for "catalog_id", titled with "title".
 */
public class JiaoanDetailActivity extends WebDetailActivity {

    @Override
    protected int getCollectionType() {
        return 3;
    }

    @Override
    protected int getCollectionId() {
        // A missing extra gives 0, as in ActivityPlanDetailActivity.
        return getIntent().getIntExtra("catalog_id", 0);
    }

    @Override
    protected String getPageTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void loadPage(WebView webView) {
        // For catalog_id 5 this loads base_url followed by page/jiaoan/5.
        webView.loadUrl(getString(R.string.base_url) + "page/jiaoan/" + getCollectionId());
    }
}
