/*
 * Shows a grid of type names above a paged, pull-to-refresh grid of items filtered by the selected
 * type. Two presenters report through callback fields: ZslyTypePv appends types to the type grid,
 * and ZslyByTypePv replaces or extends mData depending on currentPage. Picking a type or pulling
 * to refresh resets to page 0 and reloads, while loading more asks for the next page of the same
 * type. Tapping an item opens VideoPlayActivity with its name, video url, id and a fixed type
 * code; the header images finish the activity or open SearchActivity.
 */
package com.privovo.txymandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.privovo.txymandroid.R;
import com.privovo.txymandroid.adapter.QuickAdapter;
import com.privovo.txymandroid.customview.SpaceItemDecoration;
import com.privovo.txymandroid.model.Zsly;
import com.privovo.txymandroid.model.ZslyType;
import com.privovo.txymandroid.presenter.ZslyByTypePresenter;
import com.privovo.txymandroid.presenter.ZslyTypePresenter;
import com.privovo.txymandroid.pv.ZslyByTypePv;
import com.privovo.txymandroid.pv.ZslyTypePv;
import com.privovo.txymandroid.util.DensityUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ZslyActivityOld extends AppCompatActivity implements MultiItemTypeAdapter.OnItemClickListener, View.OnClickListener {
    /**
     * Sent as the type extra to VideoPlayActivity for every item opened here.
     */
    private static final int TYPE_COLLECTION = 6;
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private RecyclerView rvType;
    private CommonAdapter commonAdapter;
    private ZslyByTypePresenter mZslyByTypePresenter;
    private ImageView ivBack;
    private ImageView ivSearch;
    private ZslyTypePresenter mZslyTypePresenter;
    private QuickAdapter<ZslyType> zslyTypeAdapter;
    private List<Zsly> mData = null;
    private List<ZslyType> mZslyTypeList = null;
    /**
     * Page the next result belongs to; onSuccess reads it when the result arrives, not when it was
     * requested, to choose between replacing and appending.
     */
    private int currentPage = 0;
    /**
     * Type id sent with every item request; it stays 0 until a type is picked.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zsly);
        // Both presenters are bound to their callbacks before initView and the first requests; the
        // callbacks already exist as field initializers.
        mZslyByTypePresenter = new ZslyByTypePresenter(this);
        mZslyByTypePresenter.onCreate();
        mZslyByTypePresenter.BindPresentView(mZslyByTypePv);
        mZslyTypePresenter=new ZslyTypePresenter(this);
        mZslyTypePresenter.onCreate();
        mZslyTypePresenter.BindPresentView(mZslyTypePv);
        mData = new ArrayList<Zsly>();
        mZslyTypeList = new ArrayList<ZslyType>();
        initView();
        // Items for type 0 and the type list are requested one after the other, and their results
        // arrive independently.
        initData(true);
        initTypeData(false);
        // Runs after the setLinearLayout call in initView, so the item list ends up as a
        // two-column grid.
        mPullLoadMoreRecyclerView.setGridLayout(2);
        mPullLoadMoreRecyclerView.addItemDecoration(new SpaceItemDecoration(10));
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {

            @Override
            public void onRefresh() {
                // A pull resets to page 0, so its result replaces the list instead of extending
                // it.
                initData(false);

            }

            @Override
            public void onLoadMore() {
                // Loads the next page of the current type; its result is appended.
                loadMoreData();
            }
        });
    }

    private void initView() {
        ivBack = findViewById(R.id.img_back);
        ivBack.setOnClickListener(this);
        ivSearch = findViewById(R.id.iv_search);
        ivSearch.setOnClickListener(this);
        rvType = findViewById(R.id.rv_type);
        zslyTypeAdapter=new QuickAdapter<ZslyType>(mZslyTypeList) {
            @Override
            public void convert(VH holder, ZslyType item, int position) {
                holder.setText(android.R.id.text1,item.getName());
            }

            @Override
            public int getLayoutId(int viewType) {
                return android.R.layout.simple_list_item_1;
            }
        };
        // Type names are laid out four per row.
        rvType.setLayoutManager(new GridLayoutManager(this, 4));
        rvType.setAdapter(zslyTypeAdapter);
        zslyTypeAdapter.setRecyclerViewOnItemClickListener(new QuickAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int pos) {
                // pos indexes mZslyTypeList, which this adapter shows in the same order.
                type = mZslyTypeList.get(pos).getId();
                // Resets to page 0 so the new type's items replace the old ones.
                initData(true);
            }
        });

        mPullLoadMoreRecyclerView = findViewById(R.id.pullLoadMoreRecyclerView);
        mPullLoadMoreRecyclerView.setLinearLayout();
        commonAdapter = new CommonAdapter<Zsly>(this, R.layout.item_rv_zsly, mData) {
            @Override
            protected void convert(ViewHolder holder, Zsly zsly, int position) {
                holder.setText(R.id.item_yesp_name, zsly.getName());
                holder.setText(R.id.item_gkcs, zsly.getGkrs() + "人已观看");
                // The image is fitted to its view and then given rounded top corners with a 10dp
                // radius converted to pixels and no margin.
                Glide.with(ZslyActivityOld.this).load(zsly.getImg_url()).apply(RequestOptions.bitmapTransform(new MultiTransformation(new FitCenter(), new RoundedCornersTransformation(DensityUtil.dip2px(ZslyActivityOld.this, 10), 0, RoundedCornersTransformation.CornerType.TOP)))).into((ImageView) holder.getConvertView().findViewById(R.id.item_yrsp_icon));
            }
        };
        commonAdapter.setOnItemClickListener(this);
        mPullLoadMoreRecyclerView.setAdapter(commonAdapter);
    }

    private void initData(boolean init) {
        // Setting currentPage to 0 before the request makes the next onSuccess clear mData first.
        currentPage = 0;
        mZslyByTypePresenter.getZsly(type, 0, init);
    }

    private void initTypeData(boolean init) {
        mZslyTypePresenter.getZslyType(init);
    }

    private void loadMoreData() {
        // Example: after two load-more pulls currentPage is 2; a refresh or a type pick then sets
        // it back to 0.
        currentPage += 1;
        mZslyByTypePresenter.getZsly(type, currentPage, false);
    }

    private ZslyByTypePv mZslyByTypePv = new ZslyByTypePv() {
        @Override
        public void onSuccess(List<Zsly> list) {
            // Page 0 results replace the list; later pages are appended in the order they arrive.
            if (currentPage == 0) {
                mData.clear();
            }
            mData.addAll(list);
            commonAdapter.notifyDataSetChanged();
            // Ends the refresh or load-more indicator once the adapter has been told about the new
            // data.
            mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        }

    };

    private ZslyTypePv mZslyTypePv=new ZslyTypePv() {
        @Override
        public void onSuccess(List<ZslyType> list) {
            // Types are appended without clearing, so the type grid grows with each result
            // received.
            mZslyTypeList.addAll(list);
            zslyTypeAdapter.notifyDataSetChanged();
        }

    };

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        Intent intent = new Intent(ZslyActivityOld.this, VideoPlayActivity.class);
        Bundle bundle = new Bundle();
        // position indexes mData, the list the item adapter shows.
        bundle.putString("name", mData.get(position).getName());
        bundle.putString("video_url", mData.get(position).getVideo_url());
        bundle.putInt("type", TYPE_COLLECTION);
        bundle.putInt("id", mData.get(position).getId());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the back and search images register this listener; any other id does nothing.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_search:
                Intent intent=new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
        }
    }
}
