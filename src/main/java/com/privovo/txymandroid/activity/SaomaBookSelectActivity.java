/*
 * Lists the books that BookPresenter returns from getBookInIds, one row per book with its name and
 * cover image, and opens BookDetailActivity for a tapped book. In onCreate the adapter is built
 * first, then the presenter is created, bound to mBookPv and asked for data. Its onSuccess refills
 * mData, the same list the adapter holds, so notifyDataSetChanged is enough to redraw. The
 * presenter is released in onDestroy.
 */
package com.privovo.txymandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.privovo.txymandroid.R;
import com.privovo.txymandroid.model.Book;
import com.privovo.txymandroid.presenter.BookPresenter;
import com.privovo.txymandroid.pv.BookPv;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图书: the books from getBookInIds. A tap opens BookDetailActivity with the "book_id".
 */
public class SaomaBookSelectActivity extends BaseActivity implements MultiItemTypeAdapter.OnItemClickListener {
    private CommonAdapter<Book> mAdapter;
    private BookPresenter mBookPresenter;
    /**
     * The adapter holds this list by reference, so it must be changed in place and never
     * reassigned, or the adapter keeps showing the old list.
     */
    private List<Book> mData = new ArrayList<>();

    private BookPv mBookPv = new BookPv() {
        @Override
        public void onSuccess(List<Book> books) {
            // Clearing before addAll makes each result replace the list, so a repeated load does
            // not duplicate rows.
            mData.clear();
            mData.addAll(books);
            mAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saoma_book_select);
        findViewById(R.id.img_back).setOnClickListener(this);
        RecyclerView rv = findViewById(R.id.rv_book);
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonAdapter<Book>(this, R.layout.item_rv_book, mData) {
            @Override
            protected void convert(ViewHolder holder, Book book, int position) {
                holder.setText(R.id.item_book_name, book.getName());
                SimpleDraweeView sdv = holder.getConvertView().findViewById(R.id.item_book_icon);
                sdv.setImageURI(book.getImg_url());
            }
        };
        mAdapter.setOnItemClickListener(this);
        rv.setAdapter(mAdapter);
        mBookPresenter = new BookPresenter(this);
        mBookPresenter.onCreate();
        mBookPresenter.BindPresentView(mBookPv);
        mBookPresenter.getBookInIds(true);
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs first, so BaseActivity's own handling still applies before the
        // back-button check.
        super.onClick(view);
        if (view.getId() == R.id.img_back) {
            finish();
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        Intent intent = new Intent(this, BookDetailActivity.class);
        // position indexes mData directly, which matches the adapter's rows because both use the
        // same list.
        intent.putExtra("book_id", mData.get(position).getBook_id());
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBookPresenter.onDestroy();
    }
}
