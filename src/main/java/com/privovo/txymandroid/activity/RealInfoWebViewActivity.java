/*
 * Fills in the four hooks of WebDetailActivity from one RealInfo read from the launching intent,
 * so the collect star sends type 5 with that item's id, and the WebView renders the item's content
 * string as HTML.
 */
package com.privovo.txymandroid.activity;

import android.webkit.WebView;

import com.privovo.txymandroid.R;
import com.privovo.txymandroid.model.RealInfo;

/**
 * Shows the RealInfo passed as the "real_info" extra: its title in the title bar, its content
 * (HTML or text) in the WebView.
 */
public class RealInfoWebViewActivity extends WebDetailActivity {

    /**
     * The parcel is read afresh on each call, and it is null when the intent has no "real_info"
     * extra.
     */
    private RealInfo getRealInfo() {
        return getIntent().getParcelableExtra("real_info");
    }

    @Override
    protected int getCollectionType() {
        return 5;
    }

    @Override
    protected int getCollectionId() {
        return getRealInfo().getId();
    }

    @Override
    protected String getPageTitle() {
        return getRealInfo().getTitle();
    }

    @Override
    protected void loadPage(WebView webView) {
        // Relative links and images in the content resolve against the server.
        webView.loadDataWithBaseURL(getString(R.string.base_url), getRealInfo().getContent(),
                "text/html", "UTF-8", null);
    }
}
