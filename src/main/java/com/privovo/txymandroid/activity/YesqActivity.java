/*
 * Lists news items of one type in a pull-to-refresh list with paging, and opens a tapped item in
 * RealInfoWebViewActivity. The type id from the intent drives both the first load and later pages.
 * currentPage tracks the page last requested, and mRealInfoPv either replaces mData (page 0) or
 * appends to it, then refreshes the adapter and ends the pull indicator. The back and search icons
 * finish the screen or open SearchActivity.
 */
package com.privovo.txymandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.privovo.txymandroid.R;
import com.privovo.txymandroid.model.RealInfo;
import com.privovo.txymandroid.presenter.BannerPresenter;
import com.privovo.txymandroid.presenter.RealInfoPresenter;
import com.privovo.txymandroid.pv.RealInfoPv;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class YesqActivity extends AppCompatActivity implements MultiItemTypeAdapter.OnItemClickListener, View.OnClickListener{

    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;

    /**
     * Backing list shared with commonAdapter; it is cleared and refilled in place, never
     * reassigned after onCreate, so the adapter always sees the same object.
     */
    private List<RealInfo> mData = null;
    private CommonAdapter commonAdapter;
    private ImageView ivBack,ivSearch;

    private BannerPresenter mBannerPresenter;
    private RealInfoPresenter mRealInfoPresenter;
    /**
     * Page of the latest request; reset to 0 on refresh and incremented on load-more, and read by
     * the callback to choose between replace and append.
     */
    private int currentPage = 0;
    private int mRealInfoTypeId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yesq);

        mRealInfoPresenter = new RealInfoPresenter(this);
        mRealInfoPresenter.onCreate();
        mRealInfoPresenter.BindPresentView(mRealInfoPv);

        mData = new ArrayList<>();
        // The news type chosen on RealInfoFragment; 0 (all types) when opened from the home tile.
        mRealInfoTypeId = getIntent().getIntExtra("realInfoTypeId", 0);

        initView();

        // Only this first load shows a dialog; pull-to-refresh passes false.
        initData(mRealInfoTypeId,true);
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                initData(mRealInfoTypeId,false);
            }
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
    }

    private void initView(){
        ivBack = findViewById(R.id.img_back);
        ivBack.setOnClickListener(this);
        ivSearch = findViewById(R.id.iv_search);
        ivSearch.setOnClickListener(this);

        mPullLoadMoreRecyclerView = findViewById(R.id.pullLoadMoreRecyclerView);
        mPullLoadMoreRecyclerView.setLinearLayout();

        commonAdapter = new CommonAdapter<RealInfo>(YesqActivity.this, R.layout.item_rv_real_info, mData) {
            @Override
            protected void convert(ViewHolder holder, RealInfo realInfo, int position) {
                holder.setText(R.id.title, realInfo.getTitle());
                holder.setText(R.id.content, realInfo.getContent());

                // The row icon is loaded by Fresco from the item's image URL string.
                SimpleDraweeView simpleDraweeView = holder.getConvertView().findViewById(R.id.item_circle_icon_sdv);
                simpleDraweeView.setImageURI(realInfo.getImg_url());
            }
        };

        commonAdapter.setOnItemClickListener(this);
        mPullLoadMoreRecyclerView.setAdapter(commonAdapter);
    }

    /**
     * Page 0 makes onSuccess replace the list. Callers pass mRealInfoTypeId, which load-more uses
     * too, so later pages join the same list.
     */
    private void initData(int type_id,boolean showDialog){
        currentPage = 0;
        mRealInfoPresenter.getRealInfo(type_id,currentPage, showDialog);
    }

    private void loadMoreData(){
        // Incremented before the request, so the callback sees a nonzero page and appends; e.g.
        // after a refresh to page 0, the first load-more asks for page 1.
        currentPage++;
        mRealInfoPresenter.getRealInfo(mRealInfoTypeId,currentPage, false);
    }

    private RealInfoPv mRealInfoPv = new RealInfoPv() {
        @Override
        public void onSuccess(List<RealInfo> realInfoList) {
            if(currentPage == 0)
                mData.clear();
            mData.addAll(realInfoList);

            commonAdapter.notifyDataSetChanged();
            // Ends the refresh or load-more indicator in both the replace and append cases.
            mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_back:{
                finish();
                break;
            }
            case R.id.iv_search:{
                startActivity(new Intent(this,SearchActivity.class));
                break;
            }
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        Bundle bundle = new Bundle();
        // Passes the whole RealInfo as a Parcelable; position indexes mData directly, which
        // matches the adapter because they share the same list.
        bundle.putParcelable("real_info", mData.get(position));

        Intent intent = new Intent(this, RealInfoWebViewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }
}
