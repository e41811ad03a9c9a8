/*
 * Loads a book and then its paged catalogue through three presenters whose replies chain. The
 * book-by-id reply checks the volume's radio button. That check triggers a type-and-ceshu lookup,
 * and its reply sets m_book_id and loads catalogue page 0. Pull-to-refresh and load-more page
 * through the same catalogue presenter and share currentPage with its reply, which replaces or
 * appends rows. Tapping a row opens the video player, and the row's button opens a lesson plan.
 * The star icon adds the book type to the user's collection.
 */
package com.privovo.txymandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.privovo.txymandroid.MyApp;
import com.privovo.txymandroid.R;
import com.privovo.txymandroid.model.Book;
import com.privovo.txymandroid.model.Catalog;
import com.privovo.txymandroid.presenter.AddMyCollectionPresenter;
import com.privovo.txymandroid.presenter.BookByIdPresenter;
import com.privovo.txymandroid.presenter.BookBytypeandceshuPresenter;
import com.privovo.txymandroid.presenter.CatalogPresenter;
import com.privovo.txymandroid.pv.AddMyCollectionPv;
import com.privovo.txymandroid.pv.BookByIdPv;
import com.privovo.txymandroid.pv.BookByTypeandceshuPv;
import com.privovo.txymandroid.pv.CatalogPv;
import com.privovo.txymandroid.pv.PresentView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one book's catalog. It is opened either with a non-zero "book_id" or with "book_type_id"
 * plus a 1-based "ceshu" (default 1). The radio group switches between ceshu values of the same
 * book type.
 */
public class BookDetailActivity extends BaseActivity implements MultiItemTypeAdapter.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * A pull-to-refresh list. Its listener, set in onCreate, drives refresh and load-more, and
     * mCatalogPv stops its indicator.
     */
    PullLoadMoreRecyclerView prv_catalog;
    private ImageView ivBack, ivSearch, ivNull, ivShoucang;
    /**
     * m_book_id stays 0 until the intent or a type-and-ceshu reply supplies it. m_book_type_id and
     * m_ceshu track the chosen type and volume and are overwritten by the replies.
     */
    private int m_book_id, m_book_type_id, m_ceshu = 1, m_time;
    private String m_name, m_content, m_img_url;
    private AddMyCollectionPresenter addMyCollectionPresenter;
    /**
     * Sent as the collection type when the star is tapped. The collected id is the book type, not
     * the book.
     */
    private static final int TYPE_COLLECTION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);

        addMyCollectionPresenter = new AddMyCollectionPresenter(this);
        addMyCollectionPresenter.onCreate();
        addMyCollectionPresenter.BindPresentView(addMyCollectionPv);

        ivBack = findViewById(R.id.img_back);
        ivBack.setOnClickListener(this);
        ivSearch = findViewById(R.id.iv_search);
        ivSearch.setOnClickListener(this);
        Intent intent = getIntent();

        m_book_id = intent.getIntExtra("book_id", 0);
        m_book_type_id = intent.getIntExtra("book_type_id", 0);
        // The default of 1 matches the 1-based ceshu that onCheckedChanged and the callbacks use.
        // 0 would select radio child -1.
        m_ceshu = intent.getIntExtra("ceshu", 1);
        m_time = intent.getIntExtra("time", 0);
        m_name = intent.getStringExtra("name");
        m_content = intent.getStringExtra("content");
        m_img_url = intent.getStringExtra("img_url");

        // mData must exist before initView, because the adapter built there wraps this same list
        // and every later update changes it in place.
        mData = new ArrayList<>();
        // initView also creates and binds the presenters, so it must run before the book request
        // below.
        initView();
        // A non-zero id looks the book up directly. Otherwise type and ceshu select it, and that
        // reply fills in m_book_id for the catalog requests.
        if (m_book_id != 0) {
            mBookByIdPresenter.getBookById(m_book_id);
        } else {
            mBookBytypeandceshuPresenter.getBookByTypeandceshu(m_book_type_id, m_ceshu);
        }

        prv_catalog.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh and load-more both page by m_book_id, so they only return a catalog once
                // m_book_id has been set by the intent or by mBookByTypeandceshuPv.
                initData(m_book_id, false);

            }

            @Override
            public void onLoadMore() {
                loadMoreData();

            }
        });

    }

    /**
     * Finds the views and builds the adapter and the catalogue, book-by-id and type-and-ceshu
     * presenters, binding each one to its reply callback. tv_title first shows the intent's name,
     * which the book's name replaces when the id lookup returns.
     */
    private void initView() {
        ivShoucang = findViewById(R.id.iv_shoucang);
        ivShoucang.setOnClickListener(this);

        ivNull = findViewById(R.id.iv_null);
        rgCeshu = findViewById(R.id.rg_ceshu);
        rgCeshu.setOnCheckedChangeListener(this);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(m_name);
        prv_catalog = findViewById(R.id.prv_catalog);
        prv_catalog.setLinearLayout();
        // Each row's button opens that row's lesson plan. The catalog is captured as final so the
        // click uses the item bound at that moment.
        commonAdapter = new CommonAdapter<Catalog>(this, R.layout.item_rv_catalog, mData) {
            @Override
            protected void convert(ViewHolder holder, final Catalog catalog, int position) {
                holder.setText(R.id.item_catalog_name, catalog.getName());
                View view = holder.getConvertView();
                Button btn_jiaoan = view.findViewById(R.id.btn_jiaoan);
                btn_jiaoan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BookDetailActivity.this, JiaoanDetailActivity.class);
                        intent.putExtra("catalog_id", catalog.getCatalog_id());
                        intent.putExtra("title", catalog.getName());
                        startActivity(intent);
                    }
                });

            }
        };

        // The adapter's item listener handles taps on the row itself, while each row's lesson-plan
        // button has its own listener set in convert.
        prv_catalog.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(this);
        mCatalogPresenter = new CatalogPresenter(this);
        mCatalogPresenter.onCreate();
        mCatalogPresenter.BindPresentView(mCatalogPv);
        mBookByIdPresenter = new BookByIdPresenter(this);
        mBookByIdPresenter.onCreate();
        mBookByIdPresenter.BindPresentView(mBookByIdPv);
        mBookBytypeandceshuPresenter = new BookBytypeandceshuPresenter(this);
        mBookBytypeandceshuPresenter.onCreate();
        mBookBytypeandceshuPresenter.BindPresentView(mBookByTypeandceshuPv);


    }

    /**
     * Resetting currentPage to 0 makes mCatalogPv replace the list rather than append to it.
     */
    private void initData(int pid, boolean isShowDialog) {
        currentPage = 0;
        // isShowDialog is true only for the load that follows a volume choice, and pull-to-refresh
        // passes false.
        mCatalogPresenter.getCatalog(pid, 0, isShowDialog);
    }


    /**
     * currentPage is shared with initData, so a refresh restarts paging at 0 and the next
     * load-more asks for page 1.
     */
    private void loadMoreData() {

        currentPage++;

        // currentPage is raised before the request, so mCatalogPv sees a non-zero page and
        // appends. For example, after a refresh two load-mores fetch pages 1 and 2 of m_book_id.
        mCatalogPresenter.getCatalog(m_book_id, currentPage, false);


    }
    /**
     * Only success is handled, and a toast confirms that the book type was collected.
     */
    private AddMyCollectionPv addMyCollectionPv = new AddMyCollectionPv() {
        @Override
        public void onSuccess(String msg) {
            showToast("收藏成功");
        }
    };
    /**
     * This reply does not load the catalog itself. Checking the radio button fires
     * onCheckedChanged when the checked child changes, which requests the book by type and ceshu,
     * and that reply loads the catalog.
     */
    private PresentView mBookByIdPv = new BookByIdPv() {
        @Override
        public void onSuccess(Book book) {
            // The type and volume from the reply replace the intent's values, so later volume
            // switches stay within this book's type.
            if (book != null) {
                tv_title.setText(book.getName());
                m_book_type_id = book.getBook_type_id();
                m_ceshu = book.getCeshu();
                ((RadioButton) (rgCeshu.getChildAt(m_ceshu - 1))).setChecked(true);
                ivNull.setVisibility(View.GONE);
                prv_catalog.setVisibility(View.VISIBLE);

            } else {
                // A null book hides the list and shows the empty image, and no catalogue request
                // is made.
                showToast("当前数据为空");
                prv_catalog.setVisibility(View.GONE);
                ivNull.setVisibility(View.VISIBLE);
            }
        }
    };


    /**
     * Checking a different button here fires onCheckedChanged, which repeats this request with the
     * same ceshu. The repeat reply finds the button already checked, so no further request
     * follows. A reply for a ceshu other than m_ceshu, the one chosen last, changes nothing, so a
     * repeat still on its way when another volume is tapped cannot check its old volume again.
     */
    private PresentView mBookByTypeandceshuPv = new BookByTypeandceshuPv() {
        @Override
        public void onSuccess(Book book) {
            if (book != null && book.getCeshu() != m_ceshu) {
                return;
            }
            if (book != null) {
                // m_book_id must be set before initData, because later refresh and load-more calls
                // read the field.
                m_book_id = book.getBook_id();
                // This reassignment changes nothing, since the check above already returned on any
                // mismatch with m_ceshu.
                m_ceshu = book.getCeshu();
                ((RadioButton) (rgCeshu.getChildAt(m_ceshu - 1))).setChecked(true);
                // Loads page 0 with a progress dialog, which replaces the previous volume's rows.
                initData(m_book_id, true);
                ivNull.setVisibility(View.GONE);
                prv_catalog.setVisibility(View.VISIBLE);

            } else {
                // A null reply leaves m_book_id at the previous volume's id, so a pull-to-refresh
                // still pages that volume.
                showToast("当前数据为空");
                ivNull.setVisibility(View.VISIBLE);
                prv_catalog.setVisibility(View.GONE);
            }

        }
    };

    private TextView tv_title;
    private BookByIdPresenter mBookByIdPresenter;
    private CatalogPresenter mCatalogPresenter;
    private BookBytypeandceshuPresenter mBookBytypeandceshuPresenter;
    /**
     * Assigned only in onCreate, before the adapter is built, and afterwards only cleared and
     * refilled, because the adapter holds this list.
     */
    private List<Catalog> mData = null;
    private CommonAdapter commonAdapter;
    private RadioGroup rgCeshu;
    /**
     * Page 0 replaces the list and later pages append to it. catalogs must not be null. The empty
     * image shows only when the combined list is empty.
     */
    private PresentView mCatalogPv = new CatalogPv() {
        @Override
        public void onSuccess(List<Catalog> catalogs) {
            if (currentPage == 0) {
                mData.clear();
            }
            mData.addAll(catalogs);
            if (mData.size() > 0) {
                ivNull.setVisibility(View.GONE);
            } else {
                ivNull.setVisibility(View.VISIBLE);
            }
            commonAdapter.notifyDataSetChanged();
            // Stops the pull-to-refresh or load-more indicator whichever started the request.
            prv_catalog.setPullLoadMoreCompleted();
        }
    };

    /**
     * Index of the last catalogue page requested. initData resets it, and loadMoreData raises it
     * before asking.
     */
    private int currentPage = 0;


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // A user id of 0 means a guest, who may not open the video.
        if (MyApp.appUserId == 0) {
            showToast("游客无权限观看视频");
        } else {
            // The row's name, content, video URL and catalogue id go to VideoPlayActivity together
            // with type 3.
            String Cname = mData.get(position).getName();
            String Ccontent = mData.get(position).getContent();
            String Cvideo_url = mData.get(position).getVideo_url();
            Bundle bundle = new Bundle();
            bundle.putString("name", Cname);
            bundle.putString("content", Ccontent);
            bundle.putString("video_url", Cvideo_url);
            bundle.putInt("type", 3);
            bundle.putInt("id", mData.get(position).getCatalog_id());
            Intent intent = new Intent(this, VideoPlayActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_search:
                Intent intent = new Intent(BookDetailActivity.this, SearchActivity.class);
                startActivity(intent);
                break;
            // Collecting needs a logged-in user. A guest is sent to login and this screen is
            // finished, so returning from login does not come back here.
            case R.id.iv_shoucang:


                if (MyApp.appUserId != 0) {
                    // The collected id is m_book_type_id. That is still 0 if the screen was opened
                    // with only book_id and the id lookup has not returned yet.
                    addMyCollectionPresenter.addMyCollection(MyApp.appUserId,TYPE_COLLECTION ,m_book_type_id, true);
                } else {
                    showToast("请先登录");
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // The third button has index 2, which gives ceshu 3. The request keeps the current book
        // type and only changes the ceshu.
        View radioButton = group.findViewById(checkedId);
        m_ceshu = group.indexOfChild(radioButton) + 1;

        // Every check sends this request, including the checks made inside the reply callbacks.
        // The ceshu guard in mBookByTypeandceshuPv ends that loop.
        mBookBytypeandceshuPresenter.getBookByTypeandceshu(m_book_type_id, m_ceshu);


    }
}
