/*
 * Lists the entries for one item id taken from the fragment arguments and drives the hosting
 * activity's player and text panel. onCreateView builds the list, binds the presenter and requests
 * the entries when the id is non-zero. onSuccess replaces the list and, if it is not empty, posts
 * a delayed tap on the first row so the first video starts. A tap records the highlighted
 * position, redraws the rows, and passes the entry's name, video URL and content to the activity,
 * which must be a YmjyzjActivity.
 */
package com.privovo.txymandroid.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.privovo.txymandroid.R;
import com.privovo.txymandroid.activity.YmjyzjActivity;
import com.privovo.txymandroid.adapter.QuickAdapter;
import com.privovo.txymandroid.model.Ymjyzj;
import com.privovo.txymandroid.presenter.YmjyzjPresenter;
import com.privovo.txymandroid.pv.YmjyzjPv;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class YmjyzjFragment extends Fragment implements MultiItemTypeAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private QuickAdapter<Ymjyzj> quickAdapter;
    private List<Ymjyzj> mYmjyzjList = new ArrayList<>();
    private YmjyzjPresenter ymjyzjPresenter;
    /**
     * Zero means no id was supplied, and then no entries are requested.
     */
    private int ymjysp_id;
    /**
     * One image URL shown on every row.
     */
    private String img_url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ymjyzj, container, false);
        // These must run before the request below, because the callback uses quickAdapter and the
        // presenter must already be bound.
        initView(view);
        initPresenter();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to 0 when the argument is absent.
            ymjysp_id = bundle.getInt("ymjysp_id", 0);
            img_url = bundle.getString("img_url");

            if (ymjysp_id != 0) {
                ymjyzjPresenter.getYmjyzj(ymjysp_id, true);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.prv_ymjyzj);

        quickAdapter = new QuickAdapter<Ymjyzj>(mYmjyzjList) {

            @Override
            public void convert(VH holder, Ymjyzj data, int position) {
                holder.setText(R.id.tv_name, data.getName());
                ImageView imageView = holder.getView(R.id.item_yrsp_icon);

                if (getActivity() != null && !getActivity().isDestroyed()) {

                    // Every row loads the same img_url, not an image of its own entry.
                    Glide.with(getActivity())
                            .load(img_url)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
                            .into(imageView);
                }

                TextView textView = holder.getView(R.id.tv_name);
                // Rows are recycled, so both branches set a color: the tapped position gets the
                // highlight color and every other row is reset to black.
                if (quickAdapter.getClickPositon() == position) {
                    textView.setTextColor(getResources().getColor(R.color.app_status_bar));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.black));
                }

            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_rv_yrjyzj;
            }


        };

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(quickAdapter);


        quickAdapter.setRecyclerViewOnItemClickListener(new QuickAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Redrawing all rows clears the old highlight; the casts below throw
                // ClassCastException unless the host activity is a YmjyzjActivity.
                quickAdapter.setClickPositon(position);
                quickAdapter.notifyDataSetChanged();

                ((YmjyzjActivity) getActivity()).setPlayer(mYmjyzjList.get(position).getName(), mYmjyzjList.get(position).getVideo_url());
                ((YmjyzjActivity) getActivity()).getYmjyxqFragment().setText(mYmjyzjList.get(position).getContent());
            }
        });

    }

    /**
     * Created with the looper of the thread constructing the fragment; it runs the delayed
     * auto-tap.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // findViewByPosition returns null until row 0 has been laid out, which the 200 ms
            // delay after notifyDataSetChanged allows for; a row not laid out by then is not tapped.
            View first = recyclerView.getLayoutManager().findViewByPosition(0);
            if (first != null) {
                first.performClick();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A pending auto-tap would reach a screen that is gone.
        handler.removeCallbacks(runnable);
    }

    private YmjyzjPv ymjyzjPv = new YmjyzjPv() {
        @Override
        public void onSuccess(List<Ymjyzj> list) {
            // The list is replaced rather than appended, so a repeated response does not duplicate
            // entries.
            mYmjyzjList.clear();
            mYmjyzjList.addAll(list);

            quickAdapter.notifyDataSetChanged();

            // An empty list posts no auto-tap, so nothing starts playing.
            if (mYmjyzjList.size() > 0) {
                //自动播放首部视频
                handler.postDelayed(runnable, 200);
            }

        }
    };

    /**
     * The presenter is bound to ymjyzjPv before onCreateView makes its first request.
     */
    private void initPresenter() {
        ymjyzjPresenter = new YmjyzjPresenter(getActivity());
        ymjyzjPresenter.onCreate();
        ymjyzjPresenter.BindPresentView(ymjyzjPv);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        ((YmjyzjActivity) getActivity()).setPlayer(mYmjyzjList.get(position).getName(), mYmjyzjList.get(position).getVideo_url());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        return false;
    }
}
