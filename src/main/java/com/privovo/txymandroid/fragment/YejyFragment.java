/*
 * Builds a home screen with an auto-turning image banner, a row of shortcut entries, a two-column
 * paged grid of video items and a QR scan button. onViewCreated finds the views, binds two
 * presenters to the callback objects mBannerPv and ymjyspPv, requests the banner and grid page 0,
 * and then installs the pull-to-refresh and load-more listener. Grid paging is coordinated through
 * currentPage and mData: a refresh resets the page to 0 so the callback replaces the list, and
 * load-more increments it so the callback appends. Scan results come back in onActivityResult,
 * which turns an accepted code into a book id and opens the matching screen.
 */
package com.privovo.txymandroid.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.privovo.txymandroid.R;
import com.privovo.txymandroid.activity.BookDetailActivity;
import com.privovo.txymandroid.activity.JiaoanActivity;
import com.privovo.txymandroid.activity.ProductCategoryActivity;
import com.privovo.txymandroid.activity.ProductDetailActivity;
import com.privovo.txymandroid.activity.SaomaBookSelectActivity;
import com.privovo.txymandroid.activity.SearchActivity;
import com.privovo.txymandroid.activity.YesqActivity;
import com.privovo.txymandroid.activity.YmjyzjActivity;
import com.privovo.txymandroid.activity.ZslyActivity;
import com.privovo.txymandroid.customview.RecyclerViewSpacesItemDecoration;
import com.privovo.txymandroid.model.Banner;
import com.privovo.txymandroid.model.Ymjysp;
import com.privovo.txymandroid.presenter.BannerPresenter;
import com.privovo.txymandroid.presenter.YmyjspPresenter;
import com.privovo.txymandroid.pv.BannerPv;
import com.privovo.txymandroid.pv.PresentView;
import com.privovo.txymandroid.pv.YmjyspPv;
import com.privovo.txymandroid.util.DensityUtil;
import com.privovo.zxinglib.android.CaptureActivity;
import com.privovo.zxinglib.bean.ZxingConfig;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class YejyFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, MultiItemTypeAdapter.OnItemClickListener,View.OnClickListener{

    private static final int TYPE_COLLECTION = 2;
    private ConvenientBanner mConvenientBanner;
    private BannerPresenter mBannerPresenter;
    /**
     * Backing list shared with commonAdapter, which reads it directly, so each change to it must
     * be followed by a notify call on the adapter, as ymjyspPv.onSuccess does.
     */
    private List<Ymjysp> mData = new ArrayList<>();
    private CommonAdapter commonAdapter;
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private YmyjspPresenter ymyjspPresenter;
    /**
     * Zero-based page index of the most recent grid request; ymjyspPv.onSuccess reads it when the
     * response arrives to choose between replacing and appending.
     */
    private int currentPage = 0;
    private LinearLayout ll_zsly,ll_yesq,ll_cpjs,ll_jxja,ll_kjxz;
    private ImageView iv_sao,iv_search;


    /**
     * Ties the scanner launched in startCaptureActivity to the result branch in onActivityResult.
     */
    public static int REQUEST_CODE_SCAN = 111;
    //相机权限的Request code
    private static final int CAMERA = 1;



    public static YejyFragment newInstance() {
        return new YejyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_yejy, container, false);
    }

    //开始自动翻页
    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        mConvenientBanner.startTurning();
    }

    //停止翻页
    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        mConvenientBanner.stopTurning();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

    }

    /**
     * position indexes mData directly because the adapter is backed by that same list; the item's
     * id and image URL are passed to the detail screen.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        Intent intent = new Intent(getActivity(), YmjyzjActivity.class);
        intent.putExtra("ymjysp_id",mData.get(position).getId());
        intent.putExtra("img_url",mData.get(position).getImg_url());
        startActivity(intent);
    }

    /**
     * Returning false leaves long presses unhandled.
     */
    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        return false;
    }

    /**
     * Finds every view, routes the shortcut and icon clicks to onClick, and builds the grid
     * adapter; the rest of onViewCreated depends on the fields set here.
     */
    private void initView(View view) {
        iv_sao = view.findViewById(R.id.iv_sao);
        iv_search = view.findViewById(R.id.iv_search);
        iv_sao.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        ll_zsly = view.findViewById(R.id.ll_zsly);
        ll_yesq = view.findViewById(R.id.ll_yesq);
        ll_cpjs = view.findViewById(R.id.ll_cpjs);
        ll_jxja = view.findViewById(R.id.ll_jxja);
        ll_kjxz = view.findViewById(R.id.ll_kjxz);

        ll_zsly.setOnClickListener(this);
        ll_yesq.setOnClickListener(this);
        ll_cpjs.setOnClickListener(this);
        ll_jxja.setOnClickListener(this);
        ll_kjxz.setOnClickListener(this);

        mConvenientBanner = view.findViewById(R.id.convenientBanner);
        mPullLoadMoreRecyclerView = view.findViewById(R.id.pullLoadMoreRecyclerView);
        // Two items per row.
        mPullLoadMoreRecyclerView.setGridLayout( 2);
        // Each of the four spacing keys is given 15 and read by RecyclerViewSpacesItemDecoration
        // to space the grid items.
        HashMap<String, Integer> maps = new HashMap<>();
        maps.put("top_decoration", 15);
        maps.put("bottom_decoration", 15);
        maps.put("left_decoration", 15);
        maps.put("right_decoration", 15);
        mPullLoadMoreRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(maps));

        // The adapter binds each row from mData, the same list the callbacks fill.
        commonAdapter = new CommonAdapter<Ymjysp>(getActivity(), R.layout.item_rv_yrjy, mData) {
            @Override
            protected void convert(ViewHolder holder, Ymjysp ymjysp, int position) {
                holder.setText(R.id.item_yesp_name, ymjysp.getName());
                // The viewer count is shown followed by a fixed text suffix.
                holder.setText(R.id.item_gkcs, ymjysp.getGkrs() + "人已观看");
                int width = getContext().getResources().getDisplayMetrics().widthPixels;

                // Skips the image load when the fragment is detached or its activity is destroyed,
                // because Glide.with cannot start a load for a destroyed activity.
                if (getActivity() != null && !getActivity().isDestroyed()) {
                        // The image is fit-centered and then only its top two corners are rounded,
                        // with a 10 dp radius converted to pixels by DensityUtil.dip2px.
                        Glide.with(getActivity())
                                .load(ymjysp.getImg_url())
                                .apply(RequestOptions
                                        .bitmapTransform(new MultiTransformation<>(new FitCenter(),new RoundedCornersTransformation(DensityUtil.dip2px(getActivity(), 10.0F), 0, RoundedCornersTransformation.CornerType.TOP))))
                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
                                .into(((ImageView) holder.getConvertView().findViewById(R.id.item_yrsp_icon)));
                }
            }
        };

        // The fragment handles item taps itself through onItemClick.
        commonAdapter.setOnItemClickListener(this);
        mPullLoadMoreRecyclerView.setAdapter(commonAdapter);

    }

    /**
     * Banner callback: turns the returned list into page URLs, shows them with a centered dot
     * indicator, and opens product detail on a tap when the tapped banner has a product id.
     */
    private PresentView mBannerPv = new BannerPv() {
        @Override
        public void onSuccess(final List<Banner> listBanner) {
            Log.e("xdw", "getBanner ok");
            // urls keeps the order of listBanner, so the position given to the click handler
            // indexes listBanner too.
            List<String> urls = new ArrayList<String>();
            for (int i = 0; i < listBanner.size(); i++) {
                Log.e("xdw", "getBanner url=" + listBanner.get(i).getImg_url());
                urls.add(listBanner.get(i).getImg_url());
            }

            //设置图片集合
            mConvenientBanner.setPages(new CBViewHolderCreator() {
                @Override
                public Holder createHolder(View itemView) {
                    // Each page holder gets the activity so its Glide load can check that the
                    // activity is still alive.
                    return new NetImageHolderView(itemView, getActivity());
                }

                @Override
                public int getLayoutId() {
                    return R.layout.item_banner_image;
                }
                //设置当前的指示器图标
            }, urls).setPageIndicator(new int[]{R.mipmap.dot_light, R.mipmap.dot_white}).
                    //设置指示器位置（左、中、右）
                            setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setPointViewVisible(true);

            //点击事件
            mConvenientBanner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    //如果商品id为空则广告位
                    if (listBanner.get(position).getProduct_id() != null) {
                        //商品详情,传商品ID
                        Bundle bundle = new Bundle();
                        // The null check above runs before getProduct_id is unboxed for putInt,
                        // which would throw on null.
                        bundle.putString("productName", listBanner.get(position).getName());
                        bundle.putString("longImgUrl", listBanner.get(position).getLong_img_url());
                        bundle.putInt("productId", listBanner.get(position).getProduct_id());
                        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }
            });
        }
    };

    //自定义内部类实现Holder接口
    public class NetImageHolderView extends Holder<String> {

        private ImageView mImageView;
        private Context mContext;

        /**
         * Stores the context that updateUI later checks before loading.
         */
        public NetImageHolderView(View itemView, Context context) {
            super(itemView);
            mContext = context;
        }

        @Override
        protected void initView(View itemView) {
            mImageView = itemView.findViewById(R.id.item_image);
        }

        @Override
        public void updateUI(String data) {
            // Loads only when the context is an Activity that is not destroyed; otherwise the page
            // keeps no image.
            if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isDestroyed()) {

                Glide.with(mContext)
                        .load(data)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
                        .into(mImageView);
            }

        }
    }

    /**
     * Grid callback: on page 0 it replaces mData and redraws everything, and on a later page it
     * appends and notifies only the new range.
     */
    private YmjyspPv ymjyspPv = new YmjyspPv() {
        @Override
        public void onSuccess(List<Ymjysp> list) {
            if (currentPage == 0) {
                mData.clear();
            }
            // Size before the append, which is where the new items start; with 10 items held and
            // 10 arriving, notifyItemRangeInserted(10, 10) is called.
            int position = mData.size();
            mData.addAll(list);

            //刷新哪点
            if (currentPage == 0) {
                commonAdapter.notifyDataSetChanged();
            } else {
                commonAdapter.notifyItemRangeInserted(position, list.size());
            }

            // Ends the refresh or load-more indicator whichever started the request.
            mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        }
    };

    /**
     * Each presenter is created, started with onCreate and bound to its callback before any
     * request is made through it; the banner is requested here, while grid requests go through
     * initData and the load-more handler.
     */
    private void initPv() {
        mBannerPresenter = new BannerPresenter(getActivity());
        mBannerPresenter.onCreate();
        mBannerPresenter.BindPresentView(mBannerPv);
        mBannerPresenter.getBanner();

        ymyjspPresenter = new YmyjspPresenter(getActivity());
        ymyjspPresenter.onCreate();
        ymyjspPresenter.BindPresentView(ymjyspPv);
    }

    private void initData(boolean ifShowLoading) {

        // Resetting to page 0 makes onSuccess clear the list rather than append to it. ifShowLoading
        // is true on first load and false on pull-to-refresh.
        currentPage = 0;
        ymyjspPresenter.getYmjysp(currentPage,ifShowLoading);

    }

    /**
     * initView runs first because both presenter callbacks and loadData use its views, and initPv
     * runs before initData because initData needs ymyjspPresenter.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initPv();
        initData(true);
        loadData();
    }

    /**
     * Registers the pull listener only; the first page has already been requested by
     * initData(true).
     */
    private void loadData() {
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads page 0 without the loading indicator.
                initData(false);
            }

            @Override
            public void onLoadMore() {
                //获取后台数据
                currentPage++;
               // The page is incremented before the request, so onSuccess sees a non-zero page and
               // appends.
               ymyjspPresenter.getYmjysp(currentPage,false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view's id; each shortcut opens its screen, except one that only
        // shows a toast pointing to a website.
        switch (view.getId()) {
            case R.id.ll_zsly:
                startActivity(new Intent(getActivity(), ZslyActivity.class));
                break;
            case R.id.ll_yesq:
                startActivity(new Intent(getActivity(), YesqActivity.class));
                break;
            case R.id.ll_cpjs:
                startActivity(new Intent(getActivity(), ProductCategoryActivity.class));
                break;
            case R.id.ll_jxja:
                startActivity(new Intent(getActivity(), JiaoanActivity.class));
                break;
            case R.id.ll_kjxz:
                Toast.makeText(getActivity(), "请到官网www.publisher.example进行下载", Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_sao:
                // From API 23 the camera permission is checked at runtime; below that it is
                // granted at install, so the scanner starts directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean camera = hasCameraPermission();
                    if (camera) {
                        startCaptureActivity();
                    }
                } else {
                    startCaptureActivity();
                }
                break;
            case R.id.iv_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }

    /**
     * Returns true when the camera permission is held; otherwise it asks for it under request code
     * CAMERA and returns false, so the scan does not start on this tap.
     */
    private boolean hasCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkPermission = getContext().checkSelfPermission(Manifest.permission.CAMERA);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA);
                return false;
            }
        }
        return true;
    }

    private void startCaptureActivity() {
        // 打开二维码扫描界面
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        // Scanner options, beep and vibration, travel to the scanner under the "zxingConfig"
        // extra.
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);//是否播放扫描声音
        config.setShake(true);//是否震动
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //二维码结果返回
        if (requestCode == REQUEST_CODE_SCAN) {
            // A cancelled scan or a missing result is ignored without any message.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String content = data.getStringExtra("codedContent");
                    // A code is accepted only as "txym" followed by exactly 8 digits. For example,
                    // "txym00000123" gives book 123.
                    if (content!=null && content.matches("txym\\d{8}")) {
                        // substring(4) drops the "txym" prefix; eight digits reach at most
                        // 99999999, which fits in an int.
                        int book_id = Integer.valueOf(content.substring(4));

                        // Id 57 opens the book selection screen instead of a single book's detail.
                        if (book_id == 57) {
                            startActivity(new Intent(getActivity(), SaomaBookSelectActivity.class));
                            return;
                        }

                        Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                        intent.putExtra("book_id", book_id);
                        startActivity(intent);
                    } else if (content!=null && content.indexOf("http://www.publisher.example/") != -1 && content.matches("[^=]*=\\d{1,9}(&.*)?")) {
                        // The id is the number after the first '=' in the whole string, up to any
                        // further parameter. For example, "...?id=42" and "...?id=42&from=qr" both
                        // give 42.
                        String id = content.substring(content.indexOf("=") + 1).split("&")[0];
                        // The pattern allows 1 to 9 digits, at most 999999999, so Integer.valueOf
                        // cannot overflow.
                        int book_id = Integer.valueOf(id);

                        // Same special case as the prefixed form: id 57 opens book selection.
                        if (book_id == 57) {
                            startActivity(new Intent(getActivity(), SaomaBookSelectActivity.class));
                            return;
                        }

                        Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                        intent.putExtra("book_id", book_id);
                        startActivity(intent);

                    } else {
                        // Reached for any other content, including a null result string.
                        Toast.makeText(getActivity(), "无法识别", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }
    }
}
