/*
 * Lists products page by page in a pull-to-refresh, load-more list and opens a detail screen for
 * the tapped product. Both refresh and load-more call ProductPresenter.getProduct. The ProductPv
 * callback fills mData, which the adapter renders, and reads currentPage to choose between
 * replacing and appending rows. The setup order in onCreate matters: views and the pull listener
 * first, then the presenter, then the first request for page 0, then the adapter that onSuccess
 * notifies.
 */
package com.privovo.txymandroid.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.privovo.txymandroid.R;
import com.privovo.txymandroid.customview.RecycleViewDivider;
import com.privovo.txymandroid.customview.SpaceItemDecoration;
import com.privovo.txymandroid.model.Product;
import com.privovo.txymandroid.presenter.ProductPresenter;
import com.privovo.txymandroid.pv.ProductPv;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

//产品品目活动
public class ProductCategoryActivity extends AppCompatActivity implements MultiItemTypeAdapter.OnItemClickListener, View.OnClickListener {

    private PullLoadMoreRecyclerView prv;

    private CommonAdapter commonAdapter;

    private List<Product> mData = new ArrayList<>();

    private ProductPresenter productPresenter;

    /**
     * Page of the latest request: refresh resets it to 0 and each load-more raises it by one
     * before sending, so onSuccess reads the page asked for most recently.
     */
    private int currentPage = 0;//当前页数

    private ImageView img_search_null;

    private ImageView ivBack;
    private ImageView ivSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_category);
        // initData calls the presenter, so initPresenter must come before it. The adapter is
        // attached after the first request is sent, and onSuccess uses it, so the response is
        // expected after onCreate returns.
        initView();
        initPresenter();
        initData();
        initAdapter();

    }

    private ProductPv productPv = new ProductPv() {
        @Override
        public void onSuccess(List<Product> productList) {
            // On page 0, an empty result shows the empty-state image over an emptied list and ends
            // the refresh. Otherwise the list is replaced.
            if (currentPage == 0) {
                if (productList == null || productList.size() == 0) {
                    img_search_null.setVisibility(View.VISIBLE);
                    mData.clear();
                    commonAdapter.notifyDataSetChanged();
                    prv.setPullLoadMoreCompleted();
                    return;
                }
                img_search_null.setVisibility(View.GONE);
                mData.clear();
            }

            // Example: page 0 returns 10 items, so the list is cleared and fully redrawn. Page 1
            // then returns 10, curSize is 10, and only rows 10 to 19 are reported as inserted.
            int curSize = mData.size();
            mData.addAll(productList);
            if (currentPage == 0) {
                commonAdapter.notifyDataSetChanged();
            } else {
                commonAdapter.notifyItemRangeInserted(curSize, productList.size());
            }
            prv.setPullLoadMoreCompleted();
        }
    };

    private void initData() {
        currentPage = 0;
        // Refresh always restarts from page 0, and the page-0 branch in onSuccess then clears the
        // old rows.
        productPresenter.getProduct(0, true);
    }

    private void loadMoreData() {
        currentPage += 1;
        productPresenter.getProduct(currentPage, false);
    }

    private void initView() {
        img_search_null = findViewById(R.id.search_null);
        ivBack = findViewById(R.id.img_back);
        ivBack.setOnClickListener(this);

        ivSearch = findViewById(R.id.iv_search);
        ivSearch.setOnClickListener(this);
        prv = findViewById(R.id.pullLoadMoreRecyclerView);
        prv.setLinearLayout();
        // Adds a gray divider and spacing between rows.
        prv.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, 3, Color.parseColor("#D7D7D7")));
        prv.addItemDecoration(new SpaceItemDecoration(30));
        // Pull-down runs initData, and reaching the bottom runs loadMoreData; each pull ends when
        // onSuccess calls setPullLoadMoreCompleted.
        prv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {
                loadMoreData();

            }
        });

    }

    private void initPresenter() {
        productPresenter = new ProductPresenter(this);
        productPresenter.onCreate();
        productPresenter.BindPresentView(productPv);
    }

    private void initAdapter() {
        // Binds each row's name and icon URL from the Product at that position; onSuccess changes
        // mData and then notifies this adapter.
        commonAdapter = new CommonAdapter<Product>(this, R.layout.item_product_category, mData) {

            @Override
            protected void convert(ViewHolder holder, Product product, int position) {
                holder.setText(R.id.item_product_name, product.getName());
                SimpleDraweeView sdv = holder.getConvertView().findViewById(R.id.item_product_icon);
                sdv.setImageURI(product.getImg_url());
            }
        };
        prv.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        //把产品品目名称传到详情界面
        Bundle bundle = new Bundle();
        // position indexes mData, and the extras keys match the ones ProductDetailActivity reads.
        bundle.putString("productName", mData.get(position).getName());
        bundle.putString("longImgUrl", mData.get(position).getLong_img_url());
        bundle.putInt("productId",mData.get(position).getId());
        Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.iv_search:
                // This is the last case, so no break is needed.
                startActivity(new Intent(this, SearchActivity.class));
        }
    }
}
