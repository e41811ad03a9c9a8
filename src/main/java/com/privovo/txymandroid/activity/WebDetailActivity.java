/*
 * Base screen for detail pages rendered in a WebView, with a title bar, a back arrow and a collect
 * star. onCreate binds an AddMyCollectionPresenter to a callback that toasts on success, sets the
 * title from getPageTitle, and lets the subclass fill the WebView through loadPage. The star sends
 * the subclass's collection type and id together with the logged-in user id. onDestroy releases
 * the presenter and tears the WebView down.
 */
package com.privovo.txymandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.privovo.txymandroid.MyApp;
import com.privovo.txymandroid.R;
import com.privovo.txymandroid.presenter.AddMyCollectionPresenter;
import com.privovo.txymandroid.pv.AddMyCollectionPv;

/**
 * A detail page shown in a WebView, with the collect star of ProductDetailActivity. Subclasses
 * give the collection type, the item id, the title and what the WebView shows.
 */
public abstract class WebDetailActivity extends BaseActivity {

    private WebView webView;
    private AddMyCollectionPresenter addMyCollectionPresenter;

    /**
     * Only success gets a response here; nothing in this class reacts to a failed add.
     */
    private AddMyCollectionPv addMyCollectionPv = new AddMyCollectionPv() {
        @Override
        public void onSuccess(String message) {
            showToast("收藏成功");
        }
    };

    /** 收藏类型 (3 目录, 5 资讯, 8 活动) */
    protected abstract int getCollectionType();

    protected abstract int getCollectionId();

    protected abstract String getPageTitle();

    /**
     * Called once, at the end of onCreate, after JavaScript and the WebViewClient are set, so
     * whatever the subclass loads runs with both.
     */
    protected abstract void loadPage(WebView webView);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_detail);
        addMyCollectionPresenter = new AddMyCollectionPresenter(this);
        addMyCollectionPresenter.onCreate();
        addMyCollectionPresenter.BindPresentView(addMyCollectionPv);
        findViewById(R.id.iv_shoucang).setOnClickListener(this);
        findViewById(R.id.left_image).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText(getPageTitle());
        webView = findViewById(R.id.wv_detail);
        webView.getSettings().setJavaScriptEnabled(true);
        // The default client keeps links inside this WebView instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        loadPage(webView);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.iv_shoucang:
                // A guest, with appUserId 0, is sent to login, and this screen closes.
                if (MyApp.appUserId != 0) {
                    // The collection type and id are asked of the subclass at tap time, not when
                    // the screen is created.
                    addMyCollectionPresenter.addMyCollection(MyApp.appUserId, getCollectionType(), getCollectionId(), true);
                } else {
                    showToast("请先登录");
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        addMyCollectionPresenter.onDestroy();
        // The page is cleared and the client detached before destroy, so no callbacks reach the
        // finished activity.
        webView.loadUrl("about:blank");
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        // Cleared so this activity no longer refers to the destroyed WebView.
        webView = null;
    }
}
