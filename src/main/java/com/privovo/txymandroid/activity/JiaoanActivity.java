/*
 * Lists book categories in a RecyclerView. onCreate builds the adapter over mData, binds the reply
 * callback and asks for type 0, and the reply refills mData in place and refreshes the adapter.
 * Tapping a row passes that category's id as "pid", along with its code and name, to
 * BookListActivity.
 */
package com.privovo.txymandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.privovo.txymandroid.R;
import com.privovo.txymandroid.model.BookType;
import com.privovo.txymandroid.presenter.BookTypePresenter;
import com.privovo.txymandroid.pv.BookTypePv;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 教案: the root book categories. A tap opens BookListActivity in category mode.
 */
public class JiaoanActivity extends BaseActivity implements MultiItemTypeAdapter.OnItemClickListener {
    private CommonAdapter<BookType> mAdapter;
    private BookTypePresenter mBookTypePresenter;
    /**
     * Created with the field so that the adapter built in onCreate and the reply share one list.
     * The reply must change it, not reassign it.
     */
    private List<BookType> mData = new ArrayList<>();

    /**
     * Clears before adding, so a repeated reply replaces the rows rather than duplicating them.
     */
    private BookTypePv mBookTypePv = new BookTypePv() {
        @Override
        public void onSuccess(List<BookType> bookTypes) {
            mData.clear();
            mData.addAll(bookTypes);
            mAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiaoan);
        findViewById(R.id.img_back).setOnClickListener(this);
        RecyclerView rv = findViewById(R.id.rv_jiaoan);
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonAdapter<BookType>(this, R.layout.item_rv_book_type, mData) {
            @Override
            protected void convert(ViewHolder holder, BookType bookType, int position) {
                holder.setText(R.id.item_book_type_name, bookType.getName());
                // The icon URL is handed to Fresco, which MyApp initialises at startup.
                SimpleDraweeView sdv = holder.getConvertView().findViewById(R.id.item_book_type_icon);
                sdv.setImageURI(bookType.getIcon_url());
            }
        };
        mAdapter.setOnItemClickListener(this);
        rv.setAdapter(mAdapter);
        mBookTypePresenter = new BookTypePresenter(this);
        mBookTypePresenter.onCreate();
        mBookTypePresenter.BindPresentView(mBookTypePv);
        // Requested only after the callback is bound, so the reply has a receiver.
        mBookTypePresenter.getBookType(0);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.img_back) {
            finish();
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // position indexes mData directly, which holds because the adapter displays that same
        // list.
        BookType bookType = mData.get(position);
        Intent intent = new Intent(this, BookListActivity.class);
        intent.putExtra("pid", bookType.getBook_type_id());
        intent.putExtra("book_type_code", bookType.getBook_type_code());
        intent.putExtra("name", bookType.getName());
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
        // Pairs with the presenter's onCreate call in this activity's onCreate.
        mBookTypePresenter.onDestroy();
    }
}
