/*
 * Shows the activity plans of one type in a two-column grid that loads page by page. onCreateView
 * reads the type from the fragment arguments and builds the grid. It then binds the presenter and
 * sends the first request, and only after that attaches the pull listeners. The one success
 * callback replaces the list on page 0 and adds later pages at its end, inserting only the new
 * rows. Tapping a plan opens its detail screen.
 */
package com.privovo.txymandroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.privovo.txymandroid.R;
import com.privovo.txymandroid.activity.ActivityPlanDetailActivity;
import com.privovo.txymandroid.customview.SpaceItemDecoration;
import com.privovo.txymandroid.model.ActivityPlan;
import com.privovo.txymandroid.presenter.ActivityPlanPresenter;
import com.privovo.txymandroid.pv.ActivityPlanPv;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目活动Fragment
 */
public class TabFragment extends Fragment implements MultiItemTypeAdapter.OnItemClickListener {

    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private CommonAdapter commonAdapter;
    /**
     * The adapter wraps this same list, so the list is changed in place.
     */
    private List<ActivityPlan> mData = new ArrayList<>();
    private ActivityPlanPresenter activityPlanPresenter;

    /**
     * Page last requested. The value 0 makes the callback replace the list.
     */
    private int currentPage = 0;
    private int type_id = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_tab, container, false);
        // The fragment must be created with arguments, or getArguments returns null. A missing
        // "type_id" reads as 0.
        type_id = getArguments().getInt("type_id");
        initView(view);
        // The presenter must be bound before initData sends its request.
        initPv();
        initData(true);
        loadData();
        return view;
    }

    private void initView(View rootView) {
        mPullLoadMoreRecyclerView = rootView.findViewById(R.id.prv_activity_plan);
        // Two columns with 10 units of spacing between items.
        mPullLoadMoreRecyclerView.setGridLayout(2);
        SpaceItemDecoration decoration = new SpaceItemDecoration(10);
        mPullLoadMoreRecyclerView.addItemDecoration(decoration);
        commonAdapter = new CommonAdapter<ActivityPlan>(getActivity(), R.layout.item_rv_activity_plan, mData) {
            @Override
            protected void convert(ViewHolder holder, ActivityPlan activityPlan, int position) {
                holder.setText(R.id.tv_activity_plan_name, activityPlan.getTitle());
                ImageView iv = holder.getConvertView().findViewById(R.id.iv_activity_plan_icon);
                // Each cell shows its plan's title and loads its image through Glide with the
                // automatic disk-cache strategy.
                Glide.with(getActivity()).
                        load(activityPlan.getImg_url())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
                        .into(iv);
            }
        };
        mPullLoadMoreRecyclerView.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(this);
    }


    private void initPv() {
        activityPlanPresenter = new ActivityPlanPresenter(getActivity());
        activityPlanPresenter.onCreate();
        activityPlanPresenter.BindPresentView(activityPlanPv);
    }


    private void initData(boolean ifShowLoading) {
        // The page is reset before the request, so its result replaces the list.
        currentPage = 0;
        activityPlanPresenter.getActivityPlan(type_id, currentPage, ifShowLoading);
    }


    private ActivityPlanPv activityPlanPv = new ActivityPlanPv() {
        @Override
        public void onSuccess(List<ActivityPlan> item) {
            if (currentPage == 0) {
                mData.clear();
            }
            // Taken before the new items are added, so it is the index of the first new row.
            int pos = mData.size();

            mData.addAll(item);
            /**
             * 首页整体刷新,加载更多时在原列表末尾插入新项
             */
            if (currentPage == 0) {
                commonAdapter.notifyDataSetChanged();
            } else {
                // With 10 old items and 6 new ones, pos is 10, so rows 10 to 15 are inserted.
                commonAdapter.notifyItemRangeInserted(pos, item.size());
            }
            // Ends the refresh or load-more spinner that started this request.
            mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        }
    };


    private void loadData() {
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                initData(false);
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request, so its result is added after the existing
                // rows.
                currentPage++;
                activityPlanPresenter.getActivityPlan(type_id, currentPage, false);
            }

        });
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        Intent intent = new Intent(getContext(), ActivityPlanDetailActivity.class);
        // The position indexes mData, the list the adapter shows. The detail screen gets the
        // plan's id and title.
        intent.putExtra("id", mData.get(position).getId());
        intent.putExtra("title", mData.get(position).getTitle());
        startActivity(intent);
    }


    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

}
