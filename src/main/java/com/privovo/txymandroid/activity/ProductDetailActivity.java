/*
 * Shows one product in a WebView and lets a signed-in user save it to their collection. onCreate
 * reads the name, long image URL and id passed by ProductCategoryActivity, sets the title and
 * loads a local HTML page. When the page finishes loading, sendInfoToJs hands the image URL to the
 * page's changeImage function. The collect button sends the user id, a fixed type and the product
 * id through AddMyCollectionPresenter, and the callback shows a toast.
 */
package com.privovo.txymandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.privovo.txymandroid.MyApp;
import com.privovo.txymandroid.R;
import com.privovo.txymandroid.presenter.AddMyCollectionPresenter;
import com.privovo.txymandroid.pv.AddMyCollectionPv;

public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    private ImageView ivShoucang;
    private String mProductName, mLongImgUrl;

    private TextView tv_title;
    private ImageView mLeftImage;
    private AddMyCollectionPresenter addMyCollectionPresenter;
    private int mProductid;
    private static final int TYPE_COLLECTION = 7;//收藏

    private AddMyCollectionPv addMyCollectionPv = new AddMyCollectionPv() {
        @Override
        public void onSuccess(String message) {
            showToast("收藏成功");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        addMyCollectionPresenter = new AddMyCollectionPresenter(this);
        addMyCollectionPresenter.onCreate();
        addMyCollectionPresenter.BindPresentView(addMyCollectionPv);
        ivShoucang = findViewById(R.id.iv_shoucang);
        ivShoucang.setOnClickListener(this);
        tv_title = findViewById(R.id.title);
        mLeftImage = findViewById(R.id.left_image);
        mLeftImage.setOnClickListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            mProductName = intent.getStringExtra("productName");
            mLongImgUrl = intent.getStringExtra("longImgUrl");
            // A missing productId extra leaves the id at 0.
            mProductid = intent.getIntExtra("productId", 0);

        }
        tv_title.setText(mProductName);
        webView = findViewById(R.id.wv_product_detail);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);//允许缩放
        webSettings.setBuiltInZoomControls(true);//原网页基础上缩放
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);//设置此属性，可任意比例缩放大视图
        webSettings.setJavaScriptEnabled(true);//开启javascript支持
        webView.setWebViewClient(new myWebViewClient());
        // The page loads without the product image; the image URL is injected later, from
        // onPageFinished.
        webView.loadUrl("file:///android_asset/changtu.html");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.iv_shoucang:
                // A user id of 0 counts as not signed in: the user is sent to LoginActivity and
                // this screen closes.
                if (MyApp.appUserId!=0){
                    addMyCollectionPresenter.addMyCollection(MyApp.appUserId,TYPE_COLLECTION,mProductid,true);
                }else{
                    showToast("请先登录");
                    startActivity(new Intent(this,LoginActivity.class));
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown runs in order: blank the page and stop loading, detach both clients so that
        // later page events do not call back into this activity, then destroy the WebView and drop
        // the reference.
        webView.loadUrl("about:blank");
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        webView = null;

    }

    public class myWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Every navigation loads in this same WebView instead of an outside browser.
            view.loadUrl(url);
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after each finished page, so a page reached by navigation also gets the
            // changeImage call.
            sendInfoToJs();
        }


    }

    //将网络的图片的地址，传递给js，让js把网络图片的地址赋予img，从而展示图片
    public void sendInfoToJs() {
        // 转义后放入js字符串字面量
        String imgUrl = mLongImgUrl == null ? null : mLongImgUrl
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
        // The escaping keeps the URL inside the single-quoted literal: a'b becomes a\'b, and
        // backslashes and line breaks are escaped too. A null URL is joined in as the text null.
        webView.loadUrl("javascript:changeImage('" + imgUrl + "')");
    }

}
