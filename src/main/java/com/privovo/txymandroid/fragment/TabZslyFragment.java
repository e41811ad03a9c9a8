/*
 * Shows the videos of one type in a two-column grid that loads page by page. onCreateView reads
 * the type from the fragment arguments and builds the grid. It then binds the presenter, sends the
 * first request and attaches the pull listeners. The one success callback replaces the list on
 * page 0 and inserts later pages at its end. Each cell shows a name, a view count and a cover with
 * rounded top corners. Tapping a cell opens the video player with that item's details.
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
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.privovo.txymandroid.R;
import com.privovo.txymandroid.activity.VideoPlayActivity;
import com.privovo.txymandroid.customview.RecyclerViewSpacesItemDecoration;
import com.privovo.txymandroid.model.Zsly;
import com.privovo.txymandroid.presenter.ZslyByTypePresenter;
import com.privovo.txymandroid.pv.ZslyByTypePv;
import com.privovo.txymandroid.util.DensityUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 资深旅游Fragment
 */
public class TabZslyFragment extends Fragment implements MultiItemTypeAdapter.OnItemClickListener {
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private CommonAdapter commonAdapter;
    /**
     * The adapter wraps this same list, so it is changed in place.
     */
    private List<Zsly> mData = new ArrayList<>();
    private ZslyByTypePresenter mZslyByTypePresenter;

    /**
     * Page last requested. The value 0 makes the callback replace the list.
     */
    private int currentPage = 0;
    private int type_id = 0;

    /**
     * Passed to the player as "type" for every item opened from this screen.
     */
    private static final int TYPE_COLLECTION = 6;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_tab_zsly, container, false);
        // The fragment must be created with arguments, or getArguments returns null. A missing
        // "type_id" reads as 0.
        type_id = getArguments().getInt("type_id");
        initView(view);
        initPv();
        initData(true);
        loadData();
        return view;
    }


    private void initView(View rootView) {
        mPullLoadMoreRecyclerView = rootView.findViewById(R.id.prv_activity_zsly);
        mPullLoadMoreRecyclerView.setGridLayout(2);
        // Gives 15 on each of the four sides, under the keys the decoration reads.
        HashMap<String, Integer> decorationMap = new HashMap<>();
        decorationMap.put("top_decoration", 15);
        decorationMap.put("bottom_decoration", 15);
        decorationMap.put("left_decoration", 15);
        decorationMap.put("right_decoration", 15);
        RecyclerViewSpacesItemDecoration recyclerViewSpacesItemDecoration = new RecyclerViewSpacesItemDecoration(decorationMap);
        mPullLoadMoreRecyclerView.addItemDecoration(recyclerViewSpacesItemDecoration);
        commonAdapter = new CommonAdapter<Zsly>(getActivity(), R.layout.item_rv_zsly, mData) {
            @Override
            protected void convert(ViewHolder holder, Zsly zsly, int position) {
                holder.setText(R.id.item_yesp_name, zsly.getName());
                // The view count is followed by a fixed text label.
                holder.setText(R.id.item_gkcs, zsly.getGkrs() + "人已观看");
                ImageView iv = holder.getConvertView().findViewById(R.id.item_yrsp_icon);
                // Glide refuses to start a load for a destroyed activity, so the image load is
                // skipped when the fragment has no live activity. The text is already bound at
                // that point.
                if (getActivity() == null || getActivity().isDestroyed()) {
                    return;
                }
                // The image is fitted to the view and then given a 10 dp radius on its top corners
                // only, with the dp value converted to pixels. The placeholder shows while it
                // loads, and ALL caches both the source and the transformed image.
                Glide.with(getActivity())
                        .load(zsly.getImg_url())
                        .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new FitCenter()
                                , new RoundedCornersTransformation(DensityUtil.dip2px(getActivity(), 10), 0, RoundedCornersTransformation.CornerType.TOP)
                        )))//多重转换：图片填充处理、圆角处理
                        .apply(RequestOptions.placeholderOf(R.mipmap.icon_placeholder))//占位图
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .into(iv);
            }
        };
        mPullLoadMoreRecyclerView.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(this);
    }


    private void initPv() {
        mZslyByTypePresenter = new ZslyByTypePresenter(getActivity());
        mZslyByTypePresenter.onCreate();
        mZslyByTypePresenter.BindPresentView(mZslyByTypePv);
    }


    private void initData(boolean ifShowLoading) {
        // The page is reset before the request, so its result replaces the list.
        currentPage = 0;
        mZslyByTypePresenter.getZsly(type_id, currentPage, ifShowLoading);
    }


    private ZslyByTypePv mZslyByTypePv = new ZslyByTypePv() {
        @Override
        public void onSuccess(List<Zsly> item) {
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
                // With 8 old items and 4 new ones, rows 8 to 11 are inserted.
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
                mZslyByTypePresenter.getZsly(type_id, currentPage, false);
            }

        });
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes mData. The player gets the item's name, video URL, id and the fixed
        // type.
        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", mData.get(position).getName());
        bundle.putString("video_url", mData.get(position).getVideo_url());
        bundle.putInt("type", TYPE_COLLECTION);
        bundle.putInt("id", mData.get(position).getId());
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

}
