/*
 * Fills in WebDetailActivity's hooks for an activity plan, so the intent's id serves both as the
 * collected item and as the last segment of the page URL.
 */
package com.privovo.txymandroid.activity;

import android.webkit.WebView;

import com.privovo.txymandroid.R;

/**
 * An activity plan: the page the server serves for "id", titled with "title".
 */
public class ActivityPlanDetailActivity extends WebDetailActivity {

    @Override
    protected int getCollectionType() {
        return 8;
    }

    @Override
    protected int getCollectionId() {
        return getIntent().getIntExtra("id", 0);
    }

    @Override
    protected String getPageTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void loadPage(WebView webView) {
        // For id 12 this loads base_url followed by page/activity/12, and a missing extra gives 0.
        webView.loadUrl(getString(R.string.base_url) + "page/activity/" + getCollectionId());
    }
}
