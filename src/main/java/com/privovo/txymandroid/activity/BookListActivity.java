/*
 * Shows a paged list of books in one of two modes, chosen from the launching intent. Category mode
 * runs when a "pid" extra other than -1 arrives: it loads a grid of child categories and the first
 * page of books for the given type code. Search mode runs when a non-empty "search_name" extra
 * arrives. Both modes request books through BookPresenter, whose results arrive in mBookPv, which
 * reads the shared currentPage field to decide whether to replace or append. Tapping a category or
 * submitting a search starts a fresh instance of this same activity, and tapping a book opens
 * BookDetailActivity.
 */
package com.privovo.txymandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.privovo.txymandroid.R;
import com.privovo.txymandroid.customview.SpaceItemDecoration;
import com.privovo.txymandroid.customview.WrapContentGv;
import com.privovo.txymandroid.model.Book;
import com.privovo.txymandroid.model.BookType;
import com.privovo.txymandroid.presenter.BookPresenter;
import com.privovo.txymandroid.presenter.BookTypePresenter;
import com.privovo.txymandroid.pv.BookPv;
import com.privovo.txymandroid.pv.BookTypePv;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class BookListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener,
        MultiItemTypeAdapter.OnItemClickListener {
    private WrapContentGv prv_book_type;
    private PullLoadMoreRecyclerView prv_book;
    private EditText et_search;
    private TextView tv_serch, tv_title;
    private ImageView img_back, img_search_null;
    private com.zhy.adapter.abslistview.CommonAdapter commonAdapter_book_type;
    private CommonAdapter commonAdapter_book;
    private BookTypePresenter mBookTypePresenter;
    private BookPresenter mBookPresenter;
    /**
     * Stays null outside category mode, because it is created only when mPid is not -1, the same
     * branch that wires the category grid and its click listener.
     */
    private List<BookType> mData = null;
    private List<Book> mData_book = null;
    /**
     * Zero-based page index sent to the presenter. Initial and refresh loads reset it to 0, each
     * load-more raises it before the request, and mBookPv compares it with 0 to choose between
     * replacing and appending.
     */
    private int currentPage = 0;
    /**
     * -1 means no category was passed; it is also the default given to getIntExtra, so a missing
     * extra falls into the same case.
     */
    private int mPid = -1;
    private String mBook_type_code, mName, mSearchName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list);
        prv_book_type = findViewById(R.id.prv_book_type);
        et_search = findViewById(R.id.et_search);
        tv_serch = findViewById(R.id.tv_serch);
        img_back = findViewById(R.id.img_back);
        img_search_null = findViewById(R.id.search_null);
        img_back.setOnClickListener(this);
        tv_serch.setOnClickListener(this);
        mData_book = new ArrayList<>();
        Intent intent = getIntent();
        mPid = intent.getIntExtra("pid", -1);
        mSearchName = intent.getStringExtra("search_name");

        // Must run before any load is requested, because mBookPv writes into prv_book and
        // commonAdapter_book, which are created here.
        initViewBook();

        mBookPresenter = new BookPresenter(this);
        mBookPresenter.onCreate();
        // The callback is bound before any getBook or getSearchBook call, so every response has a
        // receiver.
        mBookPresenter.BindPresentView(mBookPv);
        if (mPid != -1) {
            prv_book_type.setVisibility(View.VISIBLE);
            mBook_type_code = intent.getStringExtra("book_type_code");
            mName = intent.getStringExtra("name");
            tv_title = findViewById(R.id.tv_title);
            tv_title.setText(mName);
            mBookTypePresenter = new BookTypePresenter(this);
            mBookTypePresenter.onCreate();
            mBookTypePresenter.BindPresentView(mBookTypePv);
            mData = new ArrayList<>();
            initView();
            initData(mPid);
            initDataBook(mBook_type_code, true);
        }

        // Checked after category mode and hides the category grid, so a search intent shows only
        // the book list.
        if (mSearchName != null && !mSearchName.isEmpty()) {
            et_search.setText(mSearchName);
            prv_book_type.setVisibility(View.GONE);
            initDataBookBySearch(mSearchName, true);
        }


        // Pull-down restarts at page 0 without the loading dialog, and pull-up asks for the next
        // page. Each is routed by the same mode tests as onCreate.
        prv_book.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                if (mPid != -1) {
                    initDataBook(mBook_type_code, false);
                }
                if (mSearchName != null && !mSearchName.isEmpty()) {
                    initDataBookBySearch(mSearchName, false);
                }

            }

            @Override
            public void onLoadMore() {
                if (mPid != -1) {
                    loadMoreData();
                }
                if (mSearchName != null && !mSearchName.isEmpty()) {
                    loadMoreDataBySearch();
                }


            }
        });

    }


    private void initView() {
        prv_book_type.setOnItemClickListener(this);
        commonAdapter_book_type = new com.zhy.adapter.abslistview.CommonAdapter<BookType>(this, R.layout.item_rv_book_type, mData) {
            @Override
            protected void convert(ViewHolder holder, BookType bookType, int position) {
                holder.setText(R.id.item_book_type_name, bookType.getName());
                SimpleDraweeView sdv = holder.getConvertView().findViewById(R.id.item_book_type_icon);
                sdv.setImageURI(bookType.getIcon_url());
            }
        };
        prv_book_type.setAdapter(commonAdapter_book_type);
    }

    private void initViewBook() {
        prv_book = findViewById(R.id.prv_book);
        // A staggered grid with a single column lays the books out as a vertical list.
        prv_book.setStaggeredGridLayout(1);
        commonAdapter_book = new CommonAdapter<Book>(this, R.layout.item_rv_book, mData_book) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Book book, int position) {
                holder.setText(R.id.item_book_name, book.getName());
                Log.e("xdw_error", book.getName());
                SimpleDraweeView sdv = holder.getConvertView().findViewById(R.id.item_book_icon);
                sdv.setImageURI(book.getImg_url());
            }
        };
        prv_book.setAdapter(commonAdapter_book);
        commonAdapter_book.setOnItemClickListener(this);
        prv_book.addItemDecoration(new SpaceItemDecoration(30));


    }

    private void initData(int pid) {
        mBookTypePresenter.getBookType(pid);
    }

    private void initDataBook(String book_type_code, boolean isShowDialog) {
        // Resetting the page before the request makes mBookPv treat the reply as page 0 and
        // replace the list instead of appending to stale rows.
        currentPage = 0;
        mBookPresenter.getBook(book_type_code, 0, isShowDialog);
    }

    private void initDataBookBySearch(String name, boolean isShowDialog) {
        currentPage = 0;
        mBookPresenter.getSearchBook(name, 0, isShowDialog);
    }

    private void loadMoreData() {

        // The counter rises before the request, so after the initial page 0 the first pull-up asks
        // for page 1 and the second for page 2. Because currentPage is no longer 0, mBookPv
        // appends these results.
        currentPage++;

        mBookPresenter.getBook(mBook_type_code, currentPage, false);


    }

    private void loadMoreDataBySearch() {

        currentPage++;

        mBookPresenter.getSearchBook(mSearchName, currentPage, false);


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position indexes mData in the order the grid adapter shows it. The tapped child's
        // book_type_id becomes the new instance's pid, so that instance opens in category mode for
        // the child type.
        int Cpid = mData.get(position).getBook_type_id();
        String Cname = mData.get(position).getName();
        String CbookCode = mData.get(position).getBook_type_code();
        Bundle bundle = new Bundle();
        bundle.putInt("pid", Cpid);
        bundle.putString("book_type_code", CbookCode);
        bundle.putString("name", Cname);
        Intent intent = new Intent(this, BookListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    private BookTypePv mBookTypePv = new BookTypePv() {
        @Override
        public void onSuccess(List<BookType> bookTypes) {
            mData.clear();
            mData.addAll(bookTypes);
            // Column count follows the item count. Up to 7 items fill one row, 8 gives 4 columns
            // (two rows of 4), 9 gives 3 columns (3 by 3), 10 gives 5 columns (two rows of 5), and
            // more than 10 gives 4 columns.
            if (mData.size() <= 7) {
                prv_book_type.setNumColumns(mData.size());
            } else if (mData.size() == 8) {

                prv_book_type.setNumColumns(4);
            } else if (mData.size() == 9) {

                prv_book_type.setNumColumns(3);
            } else if (mData.size() == 10) {

                prv_book_type.setNumColumns(5);
            } else if (mData.size() > 10) {

                prv_book_type.setNumColumns(4);
            }

            // The adapter holds the same mData list that was mutated in place above, so notifying
            // it is enough to redraw the grid.
            commonAdapter_book_type.notifyDataSetChanged();

        }
    };
    /**
     * On page 0 an empty or null result empties the list, shows the empty image and ends the
     * indicator. Later pages append and need a non-null list.
     */
    private BookPv mBookPv = new BookPv() {
        @Override
        public void onSuccess(List<Book> books) {
            if (currentPage == 0) {
                if (books == null || books.size() == 0) {
                    img_search_null.setVisibility(View.VISIBLE);
                    mData_book.clear();
                    commonAdapter_book.notifyDataSetChanged();
                    prv_book.setPullLoadMoreCompleted();
                    return;
                } else {
                    img_search_null.setVisibility(View.GONE);
                    mData_book.clear();
                }

            }
            // On page 0 with results, the list was cleared just above, so this replaces its
            // contents; on any later page it appends after the rows already shown.
            mData_book.addAll(books);
            commonAdapter_book.notifyDataSetChanged();
            // Ends the refresh or load-more indicator. The empty page-0 branch makes the same call
            // before returning, so the indicator stops on both paths.
            prv_book.setPullLoadMoreCompleted();

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_serch:
                // An empty query only shows a toast, and the current screen stays.
                if (et_search.getText().toString().isEmpty()) {
                    Toast.makeText(BookListActivity.this, "请输入您要搜索的内容", Toast.LENGTH_SHORT).show();
                } else {
                    // The new instance carries only search_name, so its pid falls back to -1 and
                    // it opens in search mode. Calling finish removes the current screen, so back
                    // navigation skips it.
                    Intent intent = new Intent(BookListActivity.this, BookListActivity.class);
                    intent.putExtra("search_name", et_search.getText().toString());
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes mData_book, the list the book adapter renders. The tapped book's
        // id, time, name, content and image URL are copied into the extras passed to
        // BookDetailActivity.
        int CbookId = mData_book.get(position).getBook_id();
        int Ctime = mData_book.get(position).getTime();
        String Cname = mData_book.get(position).getName();
        String Ccontent = mData_book.get(position).getContent();
        String Cimg_url = mData_book.get(position).getImg_url();
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", CbookId);
        bundle.putInt("time", Ctime);
        bundle.putString("name", Cname);
        bundle.putString("content", Ccontent);
        bundle.putString("img_url", Cimg_url);
        Intent intent = new Intent(this, BookDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed, so they do nothing here.
        return false;
    }
}
