/*
 * Runs a categorized search screen. A SearchView query, with an optional category picked from
 * eight labels, goes to SearchResultPresenter. Its callback, searchResultPv, hides every result
 * panel and then fills and shows one panel for each non-empty list in the SearchResult. Each panel
 * gets a fresh QuickAdapter whose item taps start a detail, video or web screen with extras read
 * from the tapped model. searchType is shared by the label clicks, the query listener and the
 * search call. Toggle buttons hide or show each panel's list without touching the panel itself.
 */
package com.privovo.txymandroid.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.privovo.txymandroid.MyApp;
import com.privovo.txymandroid.R;
import com.privovo.txymandroid.adapter.QuickAdapter;
import com.privovo.txymandroid.customview.SpaceItemDecoration;
import com.privovo.txymandroid.model.ActivityPlan;
import com.privovo.txymandroid.model.BookType;
import com.privovo.txymandroid.model.Catalog;
import com.privovo.txymandroid.model.Product;
import com.privovo.txymandroid.model.RealInfo;
import com.privovo.txymandroid.model.SearchResult;
import com.privovo.txymandroid.model.Ymjysp;
import com.privovo.txymandroid.model.Zsly;
import com.privovo.txymandroid.presenter.SearchResultPresenter;
import com.privovo.txymandroid.pv.SearchResultPv;

import java.util.List;

/**
 * Serves as the click listener for the back arrow and the eight category labels, and as the
 * checked-change listener for the seven list toggles; both switch on the view id.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Prefix for the query hint; onClick appends the tapped label's text to it.
     */
    private static final String HINT = "搜索";
    //搜索框
    private SearchView searchView;
    private ImageView ivBack;
    /**
     * Category picker. It is visible while the query is empty, and hidden once a label is tapped
     * or a query is submitted.
     */
    private LinearLayout llSearchType;
    //图书类型
    private QuickAdapter<BookType> adapterBookType;
    private RecyclerView rvType1;
    private LinearLayout llType1;
    private TextView tvType1;

    private RecyclerView rvType2;
    private QuickAdapter<Ymjysp> adapterYmjysp;
    private LinearLayout llType2;
    private TextView tvType2;

    //课程目录
    private QuickAdapter<Catalog> adapterCatalog;
    private RecyclerView rvType3;
    private LinearLayout llType3;
    private TextView tvType3;

    /**
     * Panel 4 has a label but no toggle and no adapter setter in this class; tapping its label
     * only sets searchType to 4.
     */
    private RecyclerView rvType4;
    private LinearLayout llType4;
    private TextView tvType4;

    //资讯动态
    private RecyclerView rvType5;
    private QuickAdapter<RealInfo> adapterRealInfo;
    private LinearLayout llType5;
    private TextView tvType5;

    private RecyclerView rvType6;
    private QuickAdapter<Zsly> adapterZsly;
    private LinearLayout llType6;
    private TextView tvType6;

    //商品
    private RecyclerView rvType7;
    private QuickAdapter<Product> adapterProduct;
    private LinearLayout llType7;
    private TextView tvType7;

    //活动计划
    private RecyclerView rvType8;
    private QuickAdapter<ActivityPlan> adapterActivityPlan;
    private LinearLayout llType8;
    private TextView tvType8;
    //隐藏列表的开关
    private ToggleButton tb1,tb2,tb3,tb5,tb6,tb7,tb8;

    private SearchResultPresenter searchResultPresenter;
    /**
     * -1 means no category is picked. onClick sets it to 1..8 to match the tapped label. Clearing
     * the query resets it to -1, and the value is passed as-is to the presenter on submit.
     */
    private int searchType = -1;
    /**
     * Assigned to this activity in onCreate, before any adapter exists. The adapters' Glide guards
     * read it before each image load.
     */
    private Context mContext;
    /**
     * Created with the activity instance, but only attached to the presenter in onCreate after the
     * views are looked up, so onSuccess can rely on the panel fields being set.
     */
    private SearchResultPv searchResultPv = new SearchResultPv() {
        @Override
        public void onSuccess(SearchResult searchResult) {
            Log.e("searchResult",searchResult.toString());
            // Hiding everything first means a panel from an earlier search doesn't linger. For
            // example, if the last search returned products and this one returns none, llType7
            // stays hidden.
            hideAllLlType();
            // A null list and an empty list are treated the same: the panel stays hidden and its
            // adapter is not rebuilt.
            if(searchResult.getBookTypes() != null && searchResult.getBookTypes().size() > 0){
                setAdapterBookType(searchResult.getBookTypes());
                llType1.setVisibility(View.VISIBLE);
            }
            if(searchResult.getYmjysps() != null && searchResult.getYmjysps().size() > 0){
                setAdapterYmjysp(searchResult.getYmjysps());
                llType2.setVisibility(View.VISIBLE);
            }
            if(searchResult.getCatalogs() != null && searchResult.getCatalogs().size() > 0){
                setAdapterCatalog(searchResult.getCatalogs());
                llType3.setVisibility(View.VISIBLE);
            }
            if(searchResult.getRealInfos() != null && searchResult.getRealInfos().size() > 0){
                setAdapterRealInfo(searchResult.getRealInfos());
                llType5.setVisibility(View.VISIBLE);
            }
            if(searchResult.getZslies() != null && searchResult.getZslies().size() > 0){
                setAdapterZsly(searchResult.getZslies());
                llType6.setVisibility(View.VISIBLE);
            }
            if(searchResult.getProducts() != null && searchResult.getProducts().size() > 0){
                setAdapterProduct(searchResult.getProducts());
                llType7.setVisibility(View.VISIBLE);
            }
            if(searchResult.getActivities() != null && searchResult.getActivities().size() > 0){
                setAdapterActivityPlan(searchResult.getActivities());
                llType8.setVisibility(View.VISIBLE);
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, or every findViewById call there returns
        // null.
        setContentView(R.layout.activity_search);
        mContext = this;
        Log.e("searchResult","onCreate");
        // initView has to run before hideAllLlType, because hideAllLlType dereferences the llType
        // fields that initView assigns.
        initView();
        hideAllLlType();
        // The presenter is built with this activity, started, and only then given the view
        // callback.
        searchResultPresenter = new SearchResultPresenter(this);
        searchResultPresenter.onCreate();
        searchResultPresenter.BindPresentView(searchResultPv);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Hides the picker on submit, so only result panels show while a search is on
                // screen.
                llSearchType.setVisibility(View.GONE);
                // Uses whatever category is current; with no label tapped this is -1.
                searchResultPresenter.search(query,searchType,true);
                // Returning false leaves the query unhandled from SearchView's point of view, so
                // its default submit action still runs.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the text (null or "") returns the screen to its starting state: no
                // category, picker shown, results hidden, and a fixed prompt hint. Non-empty
                // changes do nothing until submit.
                if(newText == null || newText.isEmpty()){
                    searchType = -1;
                    llSearchType.setVisibility(View.VISIBLE);
                    hideAllLlType();
                    searchView.setQueryHint("请输入要搜索的内容");
                }
                return false;
            }
        });
    }

    /**
     * Looks up every view once and wires the listeners. tv_type1..8 all go to onClick, but only
     * seven toggles are found, so tb4 is never wired.
     */
    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        searchView = findViewById(R.id.sv);
        llSearchType = findViewById(R.id.ll_search_type);

        rvType1 = findViewById(R.id.rv_type1);
        rvType2 = findViewById(R.id.rv_type2);
        rvType3 = findViewById(R.id.rv_type3);
        rvType4 = findViewById(R.id.rv_type4);
        rvType5 = findViewById(R.id.rv_type5);
        rvType6 = findViewById(R.id.rv_type6);
        rvType7 = findViewById(R.id.rv_type7);
        rvType8 = findViewById(R.id.rv_type8);

        llType1 = findViewById(R.id.ll_type1);
        llType2 = findViewById(R.id.ll_type2);
        llType3 = findViewById(R.id.ll_type3);
        llType4 = findViewById(R.id.ll_type4);
        llType5 = findViewById(R.id.ll_type5);
        llType6 = findViewById(R.id.ll_type6);
        llType7 = findViewById(R.id.ll_type7);
        llType8 = findViewById(R.id.ll_type8);

        tvType1 = findViewById(R.id.tv_type1);
        tvType2 = findViewById(R.id.tv_type2);
        tvType3 = findViewById(R.id.tv_type3);
        tvType4 = findViewById(R.id.tv_type4);
        tvType5 = findViewById(R.id.tv_type5);
        tvType6 = findViewById(R.id.tv_type6);
        tvType7 = findViewById(R.id.tv_type7);
        tvType8 = findViewById(R.id.tv_type8);

        tvType1.setOnClickListener(this);
        tvType2.setOnClickListener(this);
        tvType3.setOnClickListener(this);
        tvType4.setOnClickListener(this);
        tvType5.setOnClickListener(this);
        tvType6.setOnClickListener(this);
        tvType7.setOnClickListener(this);
        tvType8.setOnClickListener(this);

        // The toggle ids skip 4, matching the missing tb4 field.
        tb1 = findViewById(R.id.tb1);
        tb2 = findViewById(R.id.tb2);
        tb3 = findViewById(R.id.tb3);
        tb5 = findViewById(R.id.tb5);
        tb6 = findViewById(R.id.tb6);
        tb7 = findViewById(R.id.tb7);
        tb8 = findViewById(R.id.tb8);

        tb1.setOnCheckedChangeListener(this);
        tb2.setOnCheckedChangeListener(this);
        tb3.setOnCheckedChangeListener(this);
        tb5.setOnCheckedChangeListener(this);
        tb6.setOnCheckedChangeListener(this);
        tb7.setOnCheckedChangeListener(this);
        tb8.setOnCheckedChangeListener(this);

    }

    /**
     * Rebuilds the book-type list on every search result. The old adapter is replaced, not
     * updated, so the list shown is exactly data.
     */
    private void setAdapterBookType(List<BookType> data){
        adapterBookType = new QuickAdapter<BookType>(data) {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_rv_book;
            }

            @Override
            public void convert(VH holder, BookType bookType, int position) {
                holder.setText(R.id.item_book_name,bookType.getName());
                // The view count is turned into a string and joined to a fixed suffix; a getGkcs()
                // of 12 shows as "12" followed by that suffix.
                holder.setText(R.id.item_gkcs,String.valueOf(bookType.getGkcs())+"人已观看");
                ImageView imageView = holder.getView(R.id.item_book_icon);
                // Glide rejects loads started against a destroyed Activity. A result can arrive
                // after the screen is gone, so the load is skipped then and the row keeps whatever
                // image it had.
                if (mContext != null && mContext instanceof  Activity && !((Activity)mContext).isDestroyed() ) {
                    Glide.with(mContext).load(bookType.getIcon_url())
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)).into(imageView);
                }
            }

        };
        // A new LinearLayoutManager is set on each call, giving a single vertical column.
        rvType1.setLayoutManager(new LinearLayoutManager(this));

        rvType1.setAdapter(adapterBookType);
        adapterBookType.setRecyclerViewOnItemClickListener(new QuickAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                // position indexes the same data list the adapter was built from, so the extras
                // always describe the tapped row.
                int book_type_id = data.get(position).getBook_type_id();
                String book_name = data.get(position).getName();
                String imgUrl = data.get(position).getIcon_url();
                Bundle bundle = new Bundle();

                //传递数据
                bundle.putInt("book_type_id", book_type_id);
                bundle.putString("name", book_name);
                // "ceshu" is always 1 from this screen, whatever book type was tapped.
                bundle.putInt("ceshu",1);

                bundle.putString("img_url",imgUrl);
                Intent intent = new Intent(SearchActivity.this , BookDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows the Ymjysp results as a four-column grid of thumbnails with view counts. Tapping one
     * starts VideoPlayActivity.
     */
    private void setAdapterYmjysp(List<Ymjysp> data) {

        adapterYmjysp = new QuickAdapter<Ymjysp>(data) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_rv_yrjy;
            }

            @Override
            public void convert(VH holder, Ymjysp ymjysp, int position) {
                holder.setText(R.id.item_yesp_name, ymjysp.getName());
                holder.setText(R.id.item_gkcs,String.valueOf(ymjysp.getGkrs())+"人已观看");
                if (mContext != null && mContext instanceof  Activity && !((Activity)mContext).isDestroyed() ) {
                    Glide.with(mContext).load(ymjysp.getImg_url())
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)).into((ImageView) holder.getView(R.id.item_yrsp_icon));
                }
            }
        };
        // Four columns: 10 results lay out as rows of 4, 4 and 2.
        rvType2.setLayoutManager(new GridLayoutManager(this , 4));
        // This setter runs again on every search that returns this category. Without the count
        // check, each run would add one more SpaceItemDecoration and the spacing would grow.
        if (rvType2.getItemDecorationCount() == 0) {
            rvType2.addItemDecoration(new SpaceItemDecoration(10));
        }
        rvType2.setAdapter(adapterYmjysp);
        adapterYmjysp.setRecyclerViewOnItemClickListener(new QuickAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                // Tapping an item plays its video directly. The receiver reads the "name",
                // "video_url", "type" and "id" extras.
                Intent intent = new Intent(SearchActivity.this , VideoPlayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", data.get(position).getName());
                bundle.putString("video_url", data.get(position).getVideo_url());
                // The "type" extra 2 is the same number this category uses for searchType.
                bundle.putInt("type", 2);
                bundle.putInt("id", data.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Catalog rows have two tap targets: the row itself opens the video player, and the btn_jiaoan
     * button opens JiaoanDetailActivity for the same catalog.
     */
    private void setAdapterCatalog(List<Catalog> data) {
        adapterCatalog = new QuickAdapter<Catalog>(data) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_rv_catalog;
            }

            @Override
            public void convert(VH holder, final Catalog catalog, int position) {
                holder.setText(R.id.item_catalog_name, catalog.getName());
                // The button's listener is set again each time a row is bound. When a holder is
                // reused for another row, it captures that row's catalog instead.
                Button btnJiaoan = holder.getView(R.id.btn_jiaoan);
                btnJiaoan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Built from mContext, which is this activity, so startActivity needs no
                        // new-task flag.
                        Intent intent = new Intent(mContext, JiaoanDetailActivity.class);
                        intent.putExtra("catalog_id",catalog.getCatalog_id());
                        intent.putExtra("title",catalog.getName());
                        startActivity(intent);
                    }
                });
            }
        };
        rvType3.setLayoutManager(new LinearLayoutManager(this));
        rvType3.setAdapter(adapterCatalog);
        adapterCatalog.setRecyclerViewOnItemClickListener(new QuickAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                // An appUserId of 0 is treated as a guest: a toast is shown and nothing starts.
                // Only row taps pass through this check.
                if(MyApp.appUserId == 0){
                    showToast("游客无权限观看视频");
                    return;
                }
                String name = data.get(position).getName();
                String content = data.get(position).getContent();
                String video_url = data.get(position).getVideo_url();
                Bundle bundle = new Bundle();

                //传递数据
                bundle.putString("name", name);
                bundle.putString("content", content);
                bundle.putString("video_url", video_url);
                // "type" 3 and "id" taken from getCatalog_id() tell the player which catalog entry
                // is playing; 3 is also this category's searchType value.
                bundle.putInt("type", 3);
                bundle.putInt("id", data.get(position).getCatalog_id());
                Intent intent = new Intent(SearchActivity.this , VideoPlayActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
    /**
     * Lists news-style RealInfo items with title, content and a Fresco image. A tap hands the
     * whole object to RealInfoWebViewActivity.
     */
    private void setAdapterRealInfo(final List<RealInfo> data){
        adapterRealInfo = new QuickAdapter<RealInfo>(data) {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_rv_real_info;
            }

            @Override
            public void convert(VH holder, RealInfo realInfo, int position) {
                holder.setText(R.id.title,realInfo.getTitle());
                holder.setText(R.id.content,realInfo.getContent());
                SimpleDraweeView imageView = holder.getView(R.id.item_circle_icon_sdv);
                // Fresco's SimpleDraweeView takes the URL string directly and loads it itself, so
                // this row needs no destroyed-activity guard like the Glide rows.
                imageView.setImageURI(realInfo.getImg_url());
            }
        };
        rvType5.setLayoutManager(new LinearLayoutManager(this));
        rvType5.setAdapter(adapterRealInfo);
        adapterRealInfo.setRecyclerViewOnItemClickListener(new QuickAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                Bundle bundle = new Bundle();
                //传递数据
                bundle.putParcelable("real_info",data.get(position));
                Intent intent = new Intent(SearchActivity.this , RealInfoWebViewActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
    /**
     * Same grid, spacing and video-tap flow as setAdapterYmjysp. It uses its own layout but the
     * same view ids for name, count and icon.
     */
    private void setAdapterZsly(List<Zsly> data) {

        adapterZsly = new QuickAdapter<Zsly>(data) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_rv_zsly;
            }

            @Override
            public void convert(VH holder, Zsly zsly, int position) {
                holder.setText(R.id.item_yesp_name, zsly.getName());
                holder.setText(R.id.item_gkcs,String.valueOf(zsly.getGkrs())+"人已观看");
                if (mContext != null && mContext instanceof  Activity && !((Activity)mContext).isDestroyed() ) {
                    Glide.with(mContext).load(zsly.getImg_url())
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)).into((ImageView) holder.getView(R.id.item_yrsp_icon));
                }
            }
        };
        rvType6.setLayoutManager(new GridLayoutManager(this , 4));
        if (rvType6.getItemDecorationCount() == 0) {
            rvType6.addItemDecoration(new SpaceItemDecoration(10));
        }
        rvType6.setAdapter(adapterZsly);
        adapterZsly.setRecyclerViewOnItemClickListener(new QuickAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                Intent intent = new Intent(SearchActivity.this , VideoPlayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", data.get(position).getName());
                bundle.putString("video_url", data.get(position).getVideo_url());
                // "type" 6 marks a Zsly video and matches this category's searchType value.
                bundle.putInt("type", 6);
                bundle.putInt("id", data.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Lists products by name and list image. The detail screen is given the long image URL instead
     * of the list one.
     */
    private void setAdapterProduct(final List<Product> data) {
        adapterProduct = new QuickAdapter<Product>(data) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_product_category;
            }

            @Override
            public void convert(VH holder, Product product, int position) {
                holder.setText(R.id.item_product_name, product.getName());
                SimpleDraweeView draweeView = holder.getView(R.id.item_product_icon);
                // The row shows getImg_url(), while the tap extra below carries getLong_img_url().
                draweeView.setImageURI(product.getImg_url());
            }
        };
        rvType7.setLayoutManager(new LinearLayoutManager(this));
        rvType7.setAdapter(adapterProduct);
        adapterProduct.setRecyclerViewOnItemClickListener(new QuickAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                Bundle bundle = new Bundle();
                // ProductDetailActivity reads the name, long image URL and product id from these keys.
                bundle.putString("productName",data.get(position).getName());
                bundle.putString("longImgUrl",data.get(position).getLong_img_url());
                bundle.putInt("productId",data.get(position).getId());
                Intent intent = new Intent(SearchActivity.this , ProductDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
    /**
     * Shows activity plans as a four-column grid of titled images, with the same one-time
     * SpaceItemDecoration guard as the other grids.
     */
    private void setAdapterActivityPlan(List<ActivityPlan> data) {

        adapterActivityPlan = new QuickAdapter<ActivityPlan>(data) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_rv_activity_plan;
            }

            @Override
            public void convert(VH holder, ActivityPlan activityPlan, int position) {
                holder.setText(R.id.tv_activity_plan_name, activityPlan.getTitle());
                ImageView imageView = holder.getView(R.id.iv_activity_plan_icon);
                if (mContext != null && mContext instanceof  Activity && !((Activity)mContext).isDestroyed() ) {
                    Glide.with(mContext).load(activityPlan.getImg_url())
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)).into(imageView);
                }
            }
        };
        // Like rvType2 and rvType6, this grid gets a new four-column manager on each result.
        rvType8.setLayoutManager(new GridLayoutManager(this , 4));
        if (rvType8.getItemDecorationCount() == 0) {
            rvType8.addItemDecoration(new SpaceItemDecoration(10));
        }
        rvType8.setAdapter(adapterActivityPlan);
        adapterActivityPlan.setRecyclerViewOnItemClickListener(new QuickAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                // Activity plans open their own detail screen, which reads "id" and "title".
                Bundle bundle = new Bundle();
                bundle.putInt("id", data.get(position).getId());
                bundle.putString("title",data.get(position).getTitle());
                Intent intent = new Intent(SearchActivity.this , ActivityPlanDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Hides panels 1-3 and 5-8. llType4 is not touched here, so its visibility stays as the layout
     * set it.
     */
    private void hideAllLlType(){
        llType1.setVisibility(View.GONE);
        llType2.setVisibility(View.GONE);
        llType3.setVisibility(View.GONE);
        llType5.setVisibility(View.GONE);
        llType6.setVisibility(View.GONE);
        llType7.setVisibility(View.GONE);
        llType8.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View view) {
        // Every label case does the same three things with its own number: store the category,
        // hide the picker and set the hint from the label.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_type1:
                searchType = 1;
                llSearchType.setVisibility(View.GONE);
                // The hint is HINT followed by the label's own text, so the hint always names the
                // category picked.
                searchView.setQueryHint(HINT+((TextView) view).getText());
                break;
            case R.id.tv_type2:
                searchType = 2;
                llSearchType.setVisibility(View.GONE);
                searchView.setQueryHint(HINT+((TextView) view).getText());
                break;
            case R.id.tv_type3:
                searchType= 3;
                llSearchType.setVisibility(View.GONE);
                searchView.setQueryHint(HINT+((TextView) view).getText());
                break;
            case R.id.tv_type4:
                searchType = 4;
                llSearchType.setVisibility(View.GONE);
                searchView.setQueryHint(HINT+((TextView) view).getText());
                break;
            case R.id.tv_type5:
                searchType = 5;
                llSearchType.setVisibility(View.GONE);
                searchView.setQueryHint(HINT+((TextView) view).getText());
                break;
            case R.id.tv_type6:
                searchType = 6;
                llSearchType.setVisibility(View.GONE);
                searchView.setQueryHint(HINT+((TextView) view).getText());
                break;
            case R.id.tv_type7:
                searchType = 7;
                llSearchType.setVisibility(View.GONE);
                searchView.setQueryHint(HINT+((TextView) view).getText());
                break;
            case R.id.tv_type8:
                searchType = 8;
                llSearchType.setVisibility(View.GONE);
                searchView.setQueryHint(HINT+((TextView) view).getText());
                break;
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.tb1:
                if(isChecked){
                    // Checked means collapsed: with tb1 checked, rvType1 is GONE even after a new
                    // search fills its adapter.
                    rvType1.setVisibility(View.GONE);
                }else{
                    rvType1.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tb2:
                if(isChecked){
                    rvType2.setVisibility(View.GONE);
                }else{
                    rvType2.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tb3:
                if(isChecked){
                    rvType3.setVisibility(View.GONE);
                }else{
                    rvType3.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tb5:
                if(isChecked){
                    rvType5.setVisibility(View.GONE);
                }else{
                    rvType5.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tb6:
                if(isChecked){
                    rvType6.setVisibility(View.GONE);
                }else{
                    rvType6.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tb7:
                if(isChecked){
                    rvType7.setVisibility(View.GONE);
                }else{
                    rvType7.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tb8:
                if(isChecked){
                    // The same mapping holds for every toggle, tb1..tb8 except tb4: checked hides
                    // its list and unchecked shows it.
                    rvType8.setVisibility(View.GONE);
                }else{
                    rvType8.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
