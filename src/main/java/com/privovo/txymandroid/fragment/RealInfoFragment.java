/*
 * Shows a news list under an image carousel, with a row of category buttons and a camera button
 * that scans codes. onViewCreated builds two presenters and binds each to its callback object. It
 * then asks for the carousel images and the first page of items. Refresh and load-more requests go
 * through the same item presenter, and its one success callback reads currentPage to decide
 * whether to replace the shared list or add to it. Picking a category or tapping an item opens
 * another screen. The scan button checks the camera permission and opens the scanner for a result,
 * and a matching result opens a book screen.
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
import android.widget.RadioGroup;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.privovo.txymandroid.R;
import com.privovo.txymandroid.activity.BookDetailActivity;
import com.privovo.txymandroid.activity.RealInfoWebViewActivity;
import com.privovo.txymandroid.activity.SaomaBookSelectActivity;
import com.privovo.txymandroid.activity.YesqActivity;
import com.privovo.txymandroid.model.Banner;
import com.privovo.txymandroid.model.RealInfo;
import com.privovo.txymandroid.presenter.BannerPresenter;
import com.privovo.txymandroid.presenter.RealInfoPresenter;
import com.privovo.txymandroid.pv.BannerPv;
import com.privovo.txymandroid.pv.PresentView;
import com.privovo.txymandroid.pv.RealInfoPv;
import com.privovo.zxinglib.android.CaptureActivity;
import com.privovo.zxinglib.bean.ZxingConfig;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/*
 * 生活知识的相关fragment
 */
public class RealInfoFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, MultiItemTypeAdapter.OnItemClickListener, View.OnClickListener {
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private RadioGroup rgRealInfoType;
    private ConvenientBanner mConvenientBanner;
    private CommonAdapter commonAdapter;
    /**
     * The adapter is built over this same list object, so the callback changes it in place and
     * never swaps it for a new one.
     */
    private List<RealInfo> mData = null;
    /**
     * Index of the page last requested. The value 0 tells the item callback to replace the list
     * rather than add to it.
     */
    private int currentPage = 0;//当前页id
    private ImageView iv_sao;
    /**
     * One shared instance per process; newInstance fills it.
     */
    private static RealInfoFragment realInfoFragment;

    private RealInfoPresenter mRealInfoPresenter;
    private BannerPresenter mBannerPresenter;

    /**
     * Set by onCheckedChanged and passed on to the next screen.
     */
    private int mRealInfoTypeId = 0;


    /**
     * The first call creates the fragment, and every later call returns that same object, so all
     * callers share one fragment and its fields.
     */
    public static RealInfoFragment newInstance() {
        if (realInfoFragment == null) {
            realInfoFragment = new RealInfoFragment();
        }
        return realInfoFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_real_info, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iv_sao = view.findViewById(R.id.sao);
        iv_sao.setOnClickListener(this);

        // The presenter is created, started and bound to mRealInfoPv before initData sends the
        // first request.
        mRealInfoPresenter = new RealInfoPresenter(getActivity());
        mRealInfoPresenter.onCreate();
        mRealInfoPresenter.BindPresentView(mRealInfoPv);

        //获取轮播图像
        mBannerPresenter = new BannerPresenter(getActivity());
        mBannerPresenter.onCreate();
        mBannerPresenter.BindPresentView(mBannerPv);
        // The banner result arrives through mBannerPv, which fills mConvenientBanner.
        mBannerPresenter.getBanner();

        // The list must exist before initView, because initView hands this instance to the
        // adapter.
        mData = new ArrayList<>();
        initView(view);

        // First load: type 0, page 0, with the loading indicator shown.
        initData(0, true);

        // A pull-down reloads page 0 without the loading indicator. Scrolling to the end asks for
        // the next page.
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                /*获取最新数据*/
                initData(0, false);
            }


            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 实时资讯数据回调
     */
    private RealInfoPv mRealInfoPv = new RealInfoPv() {
        @Override
        public void onSuccess(List<RealInfo> item) {
            // A page-0 result replaces the list, and a later page is added after the existing
            // items. For example, with 5 items shown, a refresh that returns 3 leaves 3, and a
            // following page of 4 makes 7.
            if (currentPage == 0) {
                mData.clear();
            }

            for (int i = 0; i < item.size(); i++) {
                mData.add(item.get(i));
            }
            // The whole list is redrawn, because the callback does not track which rows changed.
            commonAdapter.notifyDataSetChanged();
            // Ends whichever refresh or load-more spinner started this request.
            mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();

        }
    };


    /**
     * Banner轮播图像数据
     */
    private PresentView mBannerPv = new BannerPv() {
        @Override
        public void onSuccess(List<Banner> item) {
            Log.e("xdw", "getBanner ok");
            // Image URLs are collected in the order the banners arrived, and this order becomes
            // the order of the carousel pages.
            List<String> networkImages = new ArrayList<>();
            for (int i = 0; i < item.size(); i++) {
                Log.e("xdw", "getBanner url=" + item.get(i).getImg_url());
                networkImages.add(item.get(i).getImg_url());
            }

            // Each carousel page is inflated from item_banner_image and filled by a
            // NetImageHolderView that holds the activity as its context.
            mConvenientBanner.setPages(new CBViewHolderCreator() {
                @Override
                public Holder createHolder(View itemView) {
                    return new NetImageHolderView(itemView, getActivity());
                }


                @Override
                public int getLayoutId() {
                    return R.layout.item_banner_image;
                }
            }, networkImages);
            mConvenientBanner.setPageIndicator(new int[]{R.mipmap.dot_light, R.mipmap.dot_white})//设置两个点图片作为翻页指示器，不设置则没有指示器
            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL); //设置指示器的方向
        }
    };


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The type id is the checked button's position among the group's children plus one. For
        // example, the third child gives index 2, so the type id is 3.
        View radioButton = group.findViewById(checkedId);
        int index = group.indexOfChild(radioButton);
        mRealInfoTypeId = index + 1;

        Bundle bundle = new Bundle();
        bundle.putInt("realInfoTypeId", mRealInfoTypeId);
        Intent intent = new Intent(getActivity(), YesqActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 实时资讯项点击监听
     *
     * @param view
     * @param holder
     * @param position
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {


        Bundle bundle = new Bundle();
        // The position indexes mData, the same list the adapter shows. The whole item goes to the
        // web view screen as a Parcelable under "real_info".
        bundle.putParcelable("real_info", mData.get(position));
        Intent intent = new Intent(getActivity(), RealInfoWebViewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }


    /**
     * 显示UI部分
     *
     * @param view
     */
    private void initView(View view) {
        mConvenientBanner = view.findViewById(R.id.convenientBanner);
        rgRealInfoType = view.findViewById(R.id.rg_real_info_type);
        // Checking a category button calls onCheckedChanged on this fragment.
        rgRealInfoType.setOnCheckedChangeListener(this);

        mPullLoadMoreRecyclerView = view.findViewById(R.id.pullLoadMoreRecyclerView);
        // Shows the items as a vertical list.
        mPullLoadMoreRecyclerView.setLinearLayout();

        commonAdapter = new CommonAdapter<RealInfo>(getActivity(), R.layout.item_rv_real_info, mData) {
            @Override
            protected void convert(ViewHolder holder, RealInfo realInfo, int position) {
                // Binds each row's title and content text. Its image URL is then loaded into the
                // Fresco view.
                holder.setText(R.id.title, realInfo.getTitle());
                holder.setText(R.id.content, realInfo.getContent());
                Log.e("xdw", realInfo.getImg_url());
                SimpleDraweeView sdv = holder.getConvertView().findViewById(R.id.item_circle_icon_sdv);
                sdv.setImageURI(realInfo.getImg_url());
            }
        };
        commonAdapter.setOnItemClickListener(this);
        mPullLoadMoreRecyclerView.setAdapter(commonAdapter);
    }


    private void initData(int realInfoTypeId, boolean ifShowLoading) {
        // The page is reset before the request, so the result replaces the list instead of being
        // added to it.
        currentPage = 0;//清空
        mRealInfoPresenter.getRealInfo(realInfoTypeId, 0, ifShowLoading);
    }


    private void loadMoreData() {
        // The page is raised before the request, so its result is added to the list. For example,
        // starting from 0 the request asks for page 1.
        currentPage++;
        mRealInfoPresenter.getRealInfo(0, currentPage, false);
    }


    @Override
    public void onClick(View view) {
        // Only the scan button is handled here.
        switch (view.getId()) {
            case R.id.sao:
                //开启权限
                if (hasCameraPermission()) {
                    startCaptureActivity();
                }
                break;
        }
    }

    /**
     * 动态获取相机权限
     *
     * @return
     */
    private boolean hasCameraPermission() {
        // Below Android 6 a permission is granted at install time, so the method returns true. On
        // Android 6 and above, a missing permission starts the system request with code CAMERA and
        // returns false. The scanner then opens from onRequestPermissionsResult once the user
        // grants the permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA);
                return false;
            }
        } else {
            return true;
        }
        return true;
    }

    /**
     * activity成功地请求授权之后用来处理的方法
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the CAMERA request code is handled, and any other code is ignored.
        switch (requestCode) {
            case CAMERA:
                // Only the camera permission is requested, so index 0 holds its result; an
                // interrupted request gives no result and counts as refused.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCaptureActivity();
                } else {
                    Toast.makeText(getActivity(), "未开启摄像头等权限，无法使用扫码功能", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 扫描二维码的请求码
     */
    public static int REQUEST_CODE_SCAN = 111;
    /**
     * 动态权限相关
     */
    private static final int SDK_PERMISSION_REQUEST = 11;
    /**
     * Request code for the camera permission, matched in onRequestPermissionsResult.
     */
    private static final int CAMERA = 1;
    private static final int EXTERNAL_STORAGE = 2;//相机和读写权限请求码

    /**
     * 处理二维码扫描结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored unless they come from the scanner with RESULT_OK, and a null intent
        // is skipped without any message.
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                String result = data.getStringExtra("codedContent");
                // Only "txym" followed by 8 digits is accepted; the digits become the book id. For
                // example, "txym00000123" gives 123, and 8 digits always fit in an int.
                if (result != null && result.matches("txym\\d{8}")) {
                    int bookId = Integer.valueOf(result.substring(4));
                    // Book id 57 opens the book selection screen. Any other id opens the detail
                    // screen, with the id passed as "book_id".
                    if (bookId == 57) {
                        startActivity(new Intent(getActivity(), SaomaBookSelectActivity.class));
                    } else {
                        Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                        intent.putExtra("book_id", bookId);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(getActivity(), "无法识别", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 显式调用CaptureActivity
     */
    private void startCaptureActivity() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        // Asks the scanner to beep and vibrate when it reads a code. The settings travel as the
        // "zxingConfig" extra.
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);
        config.setShake(true);
        intent.putExtra("zxingConfig", config);
        // The result comes back to this fragment's onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    /**
     * A carousel page holder that loads one image URL into the page's image view.
     */
    public class NetImageHolderView extends Holder<String> {
        private ImageView mImageView;
        private Context mContext;

        public NetImageHolderView(View itemView, Context context) {
            super(itemView);
            // The context passed in is the fragment's activity, and updateUI checks it before each
            // load.
            mContext = context;
        }

        @Override
        protected void initView(View itemView) {
            // Finds the image view that updateUI later fills.
            mImageView = itemView.findViewById(R.id.item_image);
        }

        @Override
        public void updateUI(String data) {
            // 只在所属Activity仍可用时加载图片
            if (mContext == null || !(mContext instanceof Activity)) {
                return;
            }
            if (((Activity) mContext).isDestroyed()) {
                return;
            }
            // Glide loads the URL with its automatic disk-cache strategy.
            Glide.with(mContext).
                    load(data)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
                    .into(mImageView);
        }

    }

}
