/*
 * Shows a paged list of book types fetched through BookTypePresenter and opens a book's detail
 * screen either from a tapped row or from a scanned code. onViewCreated binds the presenter to the
 * mBookTypePv callback, builds the list and requests page 0. A pull refresh resets to page 0 and a
 * load-more steps currentPage forward, and the callback reads that same currentPage to decide
 * whether to replace the rows or append to them. The scan icon checks the camera permission,
 * starts the capture screen under REQUEST_CODE_SCAN, and onActivityResult turns the returned text
 * into a book id.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.privovo.txymandroid.R;
import com.privovo.txymandroid.activity.BookDetailActivity;
import com.privovo.txymandroid.activity.SaomaBookSelectActivity;
import com.privovo.txymandroid.activity.SearchActivity;
import com.privovo.txymandroid.customview.SpaceItemDecoration;
import com.privovo.txymandroid.model.BookType;
import com.privovo.txymandroid.presenter.BookTypePresenter;
import com.privovo.txymandroid.pv.BookTypePv;
import com.privovo.txymandroid.util.DensityUtil;
import com.privovo.zxinglib.android.CaptureActivity;
import com.privovo.zxinglib.bean.ZxingConfig;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BookFragment extends Fragment implements MultiItemTypeAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Single cached instance handed out by newInstance, held in a static field so it outlives any
     * one host activity.
     */
    private static BookFragment bookFragment = null;
    private EditText et_search;
    private ImageView iv_sao, iv_search;
    private PullLoadMoreRecyclerView prv_book;
    private static final int COLNUM = 1;
    private List<BookType> mData_booktype = null;
    private CommonAdapter commonAdapter_book_type;

    private int currentPage = 0;
    private BookTypePresenter mBookTypePresenter;


    /**
     * Creates the fragment lazily on the first call and returns that same object on every later
     * call.
     */
    public static BookFragment newInstance(){
        if(bookFragment == null){
            bookFragment = new BookFragment();
        }

        return bookFragment;
    }

    public BookFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_book,container,false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        et_search = view.findViewById(R.id.et_search);

        // The presenter has to be created and bound to mBookTypePv before initDataBook runs,
        // because page results are delivered only through that callback.
        mBookTypePresenter = new BookTypePresenter(getActivity());
        mBookTypePresenter.onCreate();
        mBookTypePresenter.BindPresentView(mBookTypePv);
        // The list must exist before initViewBook, since the adapter is given this same list
        // object and onSuccess changes it in place rather than replacing it.
        mData_booktype = new ArrayList<>();


        initViewBook(view);
        // The first load passes isShowDialog true, while a pull refresh passes false. The flag is
        // handed to the presenter unchanged.
        initDataBook(true);

        // Refresh and load-more both go through the same presenter call and differ only in the
        // page number they send.
        prv_book.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                initDataBook(false);
            }

            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
    }

    private void initViewBook(View view){
        iv_sao = view.findViewById(R.id.iv_sao);
        iv_search = view.findViewById(R.id.iv_search);

        iv_sao.setOnClickListener(this);
        iv_search.setOnClickListener(this);

        prv_book = view.findViewById(R.id.prv_book);
        prv_book.setLinearLayout();

        // Binds each row from a BookType: the name, the view count followed by a fixed suffix, and
        // the icon image.
        commonAdapter_book_type = new CommonAdapter<BookType>(getActivity(), R.layout.item_rv_book, mData_booktype) {
            @Override
            protected void convert(ViewHolder holder, BookType bookType, int position) {
                holder.setText(R.id.item_book_name,bookType.getName());
                holder.setText(R.id.item_gkcs,String.valueOf(bookType.getGkcs())+"人已观看");
                ImageView imageView = holder.getConvertView().findViewById(R.id.item_book_icon);
                // Skips only the image load when the host activity is gone, because Glide refuses
                // to start a load for a destroyed activity; the text fields above are already set.
                if(getActivity()==null || getActivity().isDestroyed()){
                    return;
                }
                // Rounds just the top two corners with a radius of 10 dp converted to pixels and a
                // margin of 0, then fits the image inside the view.
                Glide.with(getActivity())
                        .load(bookType.getIcon_url())
                        .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new RoundedCornersTransformation(DensityUtil.dip2px(getActivity(), 10), 0, RoundedCornersTransformation.CornerType.TOP))))
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
                        .apply(RequestOptions.fitCenterTransform())
                        .into(imageView);
            }
        };

        prv_book.setAdapter(commonAdapter_book_type);
        commonAdapter_book_type.setOnItemClickListener(this);

        prv_book.addItemDecoration(new SpaceItemDecoration(30));
    }

    /**
     * Every full reload starts over from page 0, which makes onSuccess clear the old rows before
     * adding new ones.
     */
    private void initDataBook(boolean isShowDialog){
        currentPage = 0;
        mBookTypePresenter.getBookTypeNew(currentPage,isShowDialog);
    }

    /**
     * The page is advanced before the request, so when the result arrives currentPage is non-zero
     * and onSuccess appends instead of clearing.
     */
    private void loadMoreData(){
        currentPage++;
        mBookTypePresenter.getBookTypeNew(currentPage,false);
    }

    private BookTypePv mBookTypePv = new BookTypePv(){

        @Override
        public void onSuccess(List<BookType> mList) {
            // Page 0 replaces everything, while any later page is added after the rows already
            // shown.
            if(currentPage == 0){
                mData_booktype.clear();
            }
            // begin is the first new position; for example, with 10 rows shown and a page of 10
            // returned, rows 10 to 19 are reported as inserted.
            int begin = mData_booktype.size();
            mData_booktype.addAll(mList);
            if(currentPage == 0){
                commonAdapter_book_type.notifyDataSetChanged();
            }else {
                commonAdapter_book_type.notifyItemRangeInserted(begin,mList.size());
            }
            // Stops the refresh or load-more indicator whichever one started the request.
            prv_book.setPullLoadMoreCompleted();
        }
    };

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // position indexes mData_booktype directly, which is valid because it is the list the
        // adapter displays.
        int book_type_id = mData_booktype.get(position).getBook_type_id();
        String name = mData_booktype.get(position).getName();
        String icon_url = mData_booktype.get(position).getIcon_url();
        Bundle bundle = new Bundle();
        bundle.putInt("book_type_id",book_type_id);
        bundle.putString("name",name);
        // The detail screen always receives ceshu as 1 from this path, and the book type under the
        // key book_type_id rather than book_id.
        bundle.putInt("ceshu",1);
        bundle.putString("img_url",icon_url);
        Intent intent = new Intent(getActivity(), BookDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_sao:
                // When the permission is missing the scan does not start on this tap; the user has
                // to tap again once it has been granted.
                if(hasCameraPermission()){
                    startCaptureActivity();
                }
                break;
            case R.id.iv_search:
                startActivity(new Intent(getActivity(),SearchActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * Returns true at once below API 23, where the permission is granted at install time; on newer
     * versions it returns false after starting a permission request.
     */
    private boolean hasCameraPermission(){
        // 6.0才用动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCameraPermisson = getContext().checkSelfPermission(Manifest.permission.CAMERA);
            //然后通过if来判断是够已经赋予权限，没有的话通过方法进行获取,不同的权限有不同的设置，对应的修改参数就好了
            if (hasCameraPermisson != PackageManager.PERMISSION_GRANTED) {
                //在这里直接使用了Fragment的requestPermissions方法，而不是原来的ActivityCompat.requestPermissions
                requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA);
                return false;
            }
            return true;
        }
        return true;
    }


    /**
     * CAMERA is the request code passed to requestPermissions.
     */
    private static final int CAMERA = 1;  //扫描二维码
    private static final int EXTERNAL_STORAGE = 2;
    /**
     * Request code that onActivityResult compares against to recognise the result of the scan
     * screen.
     */
    public static int REQUEST_CODE_SCAN = 111;
    private void startCaptureActivity(){
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        // Turns on a beep and a vibration for a successful scan and passes the settings to the
        // capture screen under the key zxingConfig.
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);
        config.setShake(true);
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the scan with non-null data is handled; a cancelled scan does
        // nothing.
        if (requestCode == REQUEST_CODE_SCAN){
            if (resultCode == Activity.RESULT_OK){
                if(data != null){
                    String content = data.getStringExtra("codedContent");
                    // A code must be "txym" followed by 8 digits. For example "txym00000042" gives
                    // book id 42.
                    if(content!=null&&content.matches("txym\\d{8}")){
                        // substring(4) removes the four-letter prefix, and the remaining 8 digits
                        // always fit in an int.
                        int book_id = Integer.valueOf(content.substring(4));
                        // Id 57 opens SaomaBookSelectActivity instead of a detail screen.
                        if(book_id == 57){
                            startActivity(new Intent(getActivity(),SaomaBookSelectActivity.class));
                            return;
                        }
                        // A scanned book is passed as book_id, which is a different key from the
                        // book_type_id used for taps on the list.
                        Intent intent = new Intent(getActivity(),BookDetailActivity.class);
                        intent.putExtra("book_id",book_id);
                        startActivity(intent);
                    }else if(content !=null&& content.indexOf("http://www.bookapp.example/") != -1&&content.matches("[^=]*=\\d{1,9}(&.*)?")){
                        // For a link, the id is the number after the first '=', up to any further
                        // parameter. For example "...?id=42" and "...?id=42&from=qr" give 42.
                        int book_id = Integer.valueOf(content.substring(content.indexOf("=")+1).split("&")[0]);
                        // The pattern allows at most 9 digits, so the parse above cannot overflow
                        // an int; id 57 is routed the same way as for the prefixed code.
                        if(book_id == 57){
                            startActivity(new Intent(getActivity(),SaomaBookSelectActivity.class));
                            return;
                        }
                        Intent intent = new Intent(getActivity(),BookDetailActivity.class);
                        intent.putExtra("book_id",book_id);
                        startActivity(intent);
                    }else{
                        // Reached for null content or for text that fits neither the prefixed code
                        // nor the link pattern.
                        Toast.makeText(getActivity(),"无法识别",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
