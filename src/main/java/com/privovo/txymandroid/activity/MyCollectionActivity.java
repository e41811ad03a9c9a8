/*
 * Shows the signed-in user's collected items, grouped into sections by kind, and lets the user
 * open an item, hide a section's list, or delete collected items. On create it wires up views,
 * binds one presenter that fetches the collection and three delete presenters, then requests the
 * collection for MyApp.appUserId. Each fetch result hides every section and then re-shows and
 * rebuilds only those whose list is non-empty. Deleting all items or a whole kind re-fetches the
 * collection. Deleting one book item from its long-press menu removes that row locally through the
 * shared handler field instead.
 */
package com.privovo.txymandroid.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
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
import com.privovo.txymandroid.model.MyCollection;
import com.privovo.txymandroid.model.Product;
import com.privovo.txymandroid.model.RealInfo;
import com.privovo.txymandroid.model.Ymjysp;
import com.privovo.txymandroid.model.Zsly;
import com.privovo.txymandroid.presenter.DelCollectionPresenter;
import com.privovo.txymandroid.presenter.MyCollectionPresenter;
import com.privovo.txymandroid.pv.DelCollectionPv;
import com.privovo.txymandroid.pv.MyCollectionPv;

import java.util.List;

/**
 * The activity is its own click listener for the back and clear icons and its own checked-change
 * listener for the section toggles, so both callbacks dispatch on the view id.
 */
public class MyCollectionActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
    /**
     * Holds this activity. The row binders use it as the Glide context and to check isDestroyed
     * before loading an image.
     */
    private Context mContext;
    private ImageView ivBack;
    /**
     * Each numbered list is shown inside the LinearLayout with the same number. The number also
     * matches the delete type and the showDeleteDialog argument for that section.
     */
    private RecyclerView rvType1, rvType2, rvType3, rvType4, rvType5, rvType6, rvType7, rvType8;
    /**
     * There is no toggle for section 4, so onCheckedChanged handles only these seven ids.
     */
    private ToggleButton tb1,tb2,tb3,tb5,tb6,tb7,tb8;
    private LinearLayout llType1,llType2,llType3,llType4,llType5,llType6,llType7,llType8;
    /**
     * Each adapter field is replaced with a new instance every time the matching setAdapter method
     * runs, which happens on every successful fetch whose list for that kind is non-empty.
     */
    private QuickAdapter<BookType> adapterBookType;
    private QuickAdapter<Ymjysp> adapterYmjysp;
    private QuickAdapter<Catalog> adapterCatalog;
    private QuickAdapter<RealInfo> adapterRealInfo;
    private QuickAdapter<Zsly> adapterZsly;
    private QuickAdapter<Product> adapterProduct;
    private QuickAdapter<ActivityPlan> adapterActivityPlan;

    /**
     * Shared by the initial load and by both bulk-delete callbacks. The bulk deletes refresh the
     * screen by calling getMyCollection on it again.
     */
    private MyCollectionPresenter myCollectionPresenter;
    /**
     * Receives the fetched collection and rebuilds the screen from it. This is the only place
     * sections are made visible.
     */
    private MyCollectionPv myCollectionPv = new MyCollectionPv() {
        @Override
        public void onSuccess(MyCollection myCollection) {
            // A null result leaves every section exactly as it was, including any lists from an
            // earlier fetch.
            if(myCollection!=null){
                // Hiding everything first means a kind that came back empty stays hidden. For
                // example, after deleting all items of kind 6, the refreshed result has an empty
                // list for it, so its block is skipped and llType6 stays GONE.
                hideAllLlType();
                // Each kind follows the same pattern: skip a null or empty list, otherwise rebuild
                // its adapter and then show its container. Kinds 5 to 8 go into llType5 to
                // llType8, and llType4 is never touched here.
                if(myCollection.getBookTypes()!=null&&myCollection.getBookTypes().size()>0){
                    setAdapterBookType(myCollection.getBookTypes());
                    llType1.setVisibility(View.VISIBLE);
                }

                if(myCollection.getYmjysps()!=null&&myCollection.getYmjysps().size()>0){
                    setAdapterYmjysp(myCollection.getYmjysps());
                    llType2.setVisibility(View.VISIBLE);
                }

                if(myCollection.getCatalogs()!=null&&myCollection.getCatalogs().size()>0){
                    setAdapterCatalog(myCollection.getCatalogs());
                    llType3.setVisibility(View.VISIBLE);
                }

                if(myCollection.getRealInfos()!=null&&myCollection.getRealInfos().size()>0){
                    setAdapterRealInfo(myCollection.getRealInfos());
                    llType5.setVisibility(View.VISIBLE);
                }

                if(myCollection.getZslies()!=null&&myCollection.getZslies().size()>0){
                    setAdapterZsly(myCollection.getZslies());
                    llType6.setVisibility(View.VISIBLE);
                }

                if(myCollection.getProducts()!=null&&myCollection.getProducts().size()>0){
                    setAdapterProduct(myCollection.getProducts());
                    llType7.setVisibility(View.VISIBLE);
                }

                if(myCollection.getActivityPlans()!=null&&myCollection.getActivityPlans().size()>0){
                    setAdapterActivityPlan(myCollection.getActivityPlans());
                    llType8.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Deletes a single item. Its success callback does not refresh the list; it posts to handler,
     * which removes the row locally.
     */
    private DelCollectionPresenter delCollectionPresenter;
    /**
     * Replaced on every long-press menu click with a new Handler that captures that click's
     * adapter and position. mDelCollectionPv posts to whichever handler was set last.
     */
    private android.os.Handler handler;

    /**
     * Used only for delete type 0, which removes every collected item in one request.
     */
    private DelCollectionPresenter delCollectionsPresenter;
    private DelCollectionPv mDelCollectionPv = new DelCollectionPv() {
        @Override
        public void onSuccess(String result) {
            // Sends message 0 to the handler built in showPopMenu, which removes the deleted row
            // and shows a toast. The message is posted rather than handled inline, so the removal
            // runs when the Handler's looper processes it.
            handler.sendEmptyMessage(0);
        }
    };

    /**
     * Used for delete types other than 0, which remove every item of a single kind.
     */
    private DelCollectionPresenter delCollectionByTypePresenter;
    /**
     * Callback for deleting everything, bound to delCollectionsPresenter.
     */
    private DelCollectionPv mDelCollectionsPv = new DelCollectionPv() {
        @Override
        public void onSuccess(String result) {
            //删除所有收藏后刷新收藏列表
            myCollectionPresenter.getMyCollection(MyApp.appUserId, true);
        }
    };

    /**
     * Callback for deleting one kind, bound to delCollectionByTypePresenter.
     */
    private DelCollectionPv mDelCollectionByTypePv = new DelCollectionPv() {
        @Override
        public void onSuccess(String result) {
            // Re-fetches rather than editing adapters, so onSuccess hides the now-empty section
            // and rebuilds the others.
            myCollectionPresenter.getMyCollection(MyApp.appUserId, true);
        }
    };

    /**
     * The unnumbered icon clears all kinds (type 0). Each numbered icon clears the kind of the
     * same number, and there is no icon for 4.
     */
    private ImageView imgClear,imgClear1,imgClear2,imgClear3,imgClear5,imgClear6,imgClear7,imgClear8;//删除所有图标

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        mContext = this;
        // initView must run before hideAllLlType, because hiding dereferences the container fields
        // that initView fills in.
        initView();
        hideAllLlType();

        // Each presenter is created, started with onCreate and bound to its callback before any
        // request is made through it. Separate delete presenters let each success callback know
        // which delete flow finished.
        myCollectionPresenter = new MyCollectionPresenter(this);
        myCollectionPresenter.onCreate();
        myCollectionPresenter.BindPresentView(myCollectionPv);

        delCollectionPresenter = new DelCollectionPresenter(this);
        delCollectionPresenter.onCreate();
        delCollectionPresenter.BindPresentView(mDelCollectionPv);

        delCollectionsPresenter = new DelCollectionPresenter(this);
        delCollectionsPresenter.onCreate();
        delCollectionsPresenter.BindPresentView(mDelCollectionsPv);

        delCollectionByTypePresenter = new DelCollectionPresenter(this);
        delCollectionByTypePresenter.onCreate();
        delCollectionByTypePresenter.BindPresentView(mDelCollectionByTypePv);

        // This first request is the only fetch not triggered by a delete. The screen stays empty,
        // with every section hidden, until its result arrives.
        myCollectionPresenter.getMyCollection(MyApp.appUserId, true);
    }

    /**
     * Looks up every view and attaches listeners. It assumes activity_my_collection contains all
     * these ids, since a missing one would make the following setter calls fail with a null
     * reference.
     */
    private void initView(){
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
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
        tb1 = findViewById(R.id.tb1);
        tb2 = findViewById(R.id.tb2);
        tb3 = findViewById(R.id.tb3);
        tb5 = findViewById(R.id.tb5);
        tb6 = findViewById(R.id.tb6);
        tb7 = findViewById(R.id.tb7);
        tb8 = findViewById(R.id.tb8);
        // The toggles hide or show only the RecyclerView of a section. The section's container,
        // with its toggle and clear icon, stays visible.
        tb1.setOnCheckedChangeListener(this);
        tb2.setOnCheckedChangeListener(this);
        tb3.setOnCheckedChangeListener(this);
        tb5.setOnCheckedChangeListener(this);
        tb6.setOnCheckedChangeListener(this);
        tb7.setOnCheckedChangeListener(this);
        tb8.setOnCheckedChangeListener(this);

        // Every clear icon shares this activity as its click listener, and onClick maps each one
        // to a delete type.
        imgClear = findViewById(R.id.iv_clear);
        imgClear1 = findViewById(R.id.iv_clear1);
        imgClear2 = findViewById(R.id.iv_clear2);
        imgClear3 = findViewById(R.id.iv_clear3);
        imgClear5 = findViewById(R.id.iv_clear5);
        imgClear6 = findViewById(R.id.iv_clear6);
        imgClear7 = findViewById(R.id.iv_clear7);
        imgClear8 = findViewById(R.id.iv_clear8);
        imgClear.setOnClickListener(this);
        imgClear1.setOnClickListener(this);
        imgClear2.setOnClickListener(this);
        imgClear3.setOnClickListener(this);
        imgClear5.setOnClickListener(this);
        imgClear6.setOnClickListener(this);
        imgClear7.setOnClickListener(this);
        imgClear8.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each clear icon only opens the confirmation dialog with its delete type. Nothing is
        // deleted until the user confirms.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            // The unnumbered clear icon maps to type 0, which delCollection treats as deleting
            // every kind.
            case R.id.iv_clear:
                showDeleteDialog(0);
                break;
            case R.id.iv_clear1:
                showDeleteDialog(1);
                break;
            case R.id.iv_clear2:
                showDeleteDialog(2);
                break;
            case R.id.iv_clear3:
                showDeleteDialog(3);
                break;
            case R.id.iv_clear5:
                showDeleteDialog(5);
                break;
            case R.id.iv_clear6:
                showDeleteDialog(6);
                break;
            case R.id.iv_clear7:
                showDeleteDialog(7);
                break;
            case R.id.iv_clear8:
                showDeleteDialog(8);
                break;
            default:break;
        }
    }

    /**
     * Picks the request by type. For 0 it calls delcollections for the user; for any other value
     * it calls delcollectionsByType with that value. Both success callbacks re-fetch the whole
     * collection.
     */
    private void delCollection(int delType){
        //0表示所有类型
        if(delType==0){
            delCollectionsPresenter.delcollections(MyApp.appUserId, true);
        }else{
            // delType is one of 1, 2, 3, 5, 6, 7 or 8 here, as passed from onClick.
            delCollectionByTypePresenter.delcollectionsByType(MyApp.appUserId, delType, true);
        }
    }

    /**
     * Builds the same title and message for every delete type. Only the delType captured by the
     * positive button's listener differs between icons.
     */
    private void showDeleteDialog(final int delType) {
        new AlertDialog.Builder(MyCollectionActivity.this)
                .setTitle("确认删除所有消息？")
                .setMessage("删除之后不可恢复哦")
                .setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming calls delCollection with the captured type. Cancel
                                // only dismisses, so no request is sent.
                                delCollection(delType);
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }

    /**
     * llType4 is not hidden here, so its visibility comes only from the layout.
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

    /**
     * Rebuilds section 1 from data. Besides opening an item on tap, it is the only section whose
     * rows offer a long-press delete menu.
     */
    private void setAdapterBookType(final List<BookType> data){
        // The anonymous adapter binds each row through convert and takes its row layout from
        // getLayoutId. The data parameter of convert shadows the outer list and is the single item
        // for that position.
        adapterBookType = new QuickAdapter<BookType>(data) {
            @Override
            public void convert(VH holder, BookType data, int position) {
                holder.setText(R.id.item_book_name, data.getName());
                holder.setText(R.id.item_gkcs, String.valueOf(data.getGkcs()) + "人已观看");
                ImageView imageView = holder.getView(R.id.item_book_icon);
                // Glide refuses to start a load for a destroyed activity, so an image is loaded
                // only while the activity is alive. Otherwise the row keeps its text and the image
                // is skipped.
                if (mContext != null && mContext instanceof Activity){
                    if(((Activity) mContext).isDestroyed()){
                    }else {
                        Glide.with(mContext).load(data.getIcon_url()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)).into(imageView);
                    }
                }
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_rv_book;
            }
        };

        // The layout manager is set again on every rebuild. Doing so is harmless because it
        // replaces any previous one instead of adding to it.
        rvType1.setLayoutManager(new LinearLayoutManager(this));
        rvType1.setAdapter(adapterBookType);

        // pos indexes into the list captured when this adapter was built, so the tapped row and
        // data.get(pos) refer to the same item.
        adapterBookType.setRecyclerViewOnItemClickListener(new QuickAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int pos) {
                int book_type_id = data.get(pos).getBook_type_id();
                String name = data.get(pos).getName();
                String img_url = data.get(pos).getIcon_url();
                Bundle bundle = new Bundle();
                bundle.putInt("book_type_id", book_type_id);
                bundle.putString("name", name);
                // ceshu is always passed as 1 from this screen.
                bundle.putInt("ceshu", 1);
                bundle.putString("img_url", img_url);
                Intent intent = new Intent(MyCollectionActivity.this, BookDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // A long press opens the popup menu with section type 1 and the book type id. The same pos
        // and adapter later go to the handler that removes the row.
        adapterBookType.setOnItemLongClickListener(new QuickAdapter.RecyclerViewOnItemLongClickListener() {
            @Override
            public void onItemLongClickListener(View v, int pos) {
                showPopMenu(v, pos, adapterBookType, 1, data.get(pos).getBook_type_id());
            }
        });
    }

    /**
     * Rebuilds section 2 as a 4-column grid. Tapping a cell opens VideoPlayActivity with type 2
     * and the item's id.
     */
    private void setAdapterYmjysp(final List<Ymjysp> data){
        adapterYmjysp = new QuickAdapter<Ymjysp>(data) {
            @Override
            public void convert(VH holder, Ymjysp data, int position) {
                holder.setText(R.id.item_yesp_name, data.getName());
                holder.setText(R.id.item_gkcs, String.valueOf(data.getGkrs()) + "人已观看");
                if (mContext != null && mContext instanceof Activity){
                    if(((Activity) mContext).isDestroyed()){
                    }else {
                        Glide.with(mContext).load(data.getImg_url()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)).into((ImageView) holder.getView(R.id.item_yrsp_icon));
                    }
                }
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_rv_yrjy;
            }
        };

        //设置为网格视图每行排4个item
        rvType2.setLayoutManager(new GridLayoutManager(this, 4));
        //如果排布为网格视图请添加如下代码来实现设置间距
        if (rvType2.getItemDecorationCount() == 0) {
            // setAdapterYmjysp runs again after every re-fetch that returns items for this kind.
            // Adding spacing only when none exists stops decorations from piling up, which would
            // otherwise widen the gaps by another 10 on each refresh.
            rvType2.addItemDecoration(new SpaceItemDecoration(10));
        }
        // Assigning the new adapter replaces the old one, so the grid shows exactly the latest
        // fetched list.
        rvType2.setAdapter(adapterYmjysp);

        adapterYmjysp.setRecyclerViewOnItemClickListener(new QuickAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int pos) {
                Intent intent = new Intent(MyCollectionActivity.this, VideoPlayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", data.get(pos).getName());
                bundle.putString("video_url", data.get(pos).getVideo_url());
                bundle.putInt("type", 2);
                bundle.putInt("id", data.get(pos).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Rebuilds section 3. A row has two actions: its button opens the lesson detail, and tapping
     * the row opens the video.
     */
    private void setAdapterCatalog(final List<Catalog> data){
        adapterCatalog = new QuickAdapter<Catalog>(data) {
            @Override
            public void convert(VH holder, final Catalog data, int position) {
                holder.setText(R.id.item_catalog_name, data.getName());
                // The button's listener is set again on every bind. Since rows are recycled, each
                // rebind points the button at the catalog item currently in that row.
                Button btn = holder.getView(R.id.btn_jiaoan);

                // The button opens JiaoanDetailActivity through plain extras rather than a Bundle,
                // passing the catalog id and name.
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, JiaoanDetailActivity.class);
                        intent.putExtra("catalog_id", data.getCatalog_id());
                        intent.putExtra("title", data.getName());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_rv_catalog;
            }
        };

        rvType3.setLayoutManager(new LinearLayoutManager(this));
        rvType3.setAdapter(adapterCatalog);

        adapterCatalog.setRecyclerViewOnItemClickListener(new QuickAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int pos) {
                // A user id of 0 gets a toast and no video. Any other id opens VideoPlayActivity
                // with type 3 and the catalog id as id.
                if(MyApp.appUserId==0){
                    showToast("游客无权限观看视频");
                }else{
                    String name = data.get(pos).getName();
                    String content = data.get(pos).getContent();
                    String video_url = data.get(pos).getVideo_url();
                    Bundle bundle = new Bundle();
                    bundle.putString("name", name);
                    bundle.putString("content", content);
                    bundle.putString("video_url", video_url);
                    bundle.putInt("type", 3);
                    bundle.putInt("id", data.get(pos).getCatalog_id());
                    Intent intent = new Intent(MyCollectionActivity. this, VideoPlayActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Rebuilds section 5 as a vertical list. Images here are set through Fresco's
     * SimpleDraweeView, so no isDestroyed check is used.
     */
    private void setAdapterRealInfo(final List<RealInfo> data){
        adapterRealInfo = new QuickAdapter<RealInfo>(data) {
            @Override
            public void convert(VH holder, RealInfo data, int position) {
                holder.setText(R.id.title, data.getTitle());
                holder.setText(R.id.content, data.getContent());
                SimpleDraweeView simpleDraweeView = holder.getView(R.id.item_circle_icon_sdv);
                // The view is given the image URL and loads it itself, unlike the Glide rows
                // above.
                simpleDraweeView.setImageURI(data.getImg_url());
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_rv_real_info;
            }
        };
        rvType5.setLayoutManager(new LinearLayoutManager(this));
        rvType5.setAdapter(adapterRealInfo);

        // Passes the whole tapped item as a Parcelable, so RealInfo must implement Parcelable for
        // putParcelable to accept it.
        adapterRealInfo.setRecyclerViewOnItemClickListener(new QuickAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int pos) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("real_info", data.get(pos));
                Intent intent = new Intent(MyCollectionActivity.this, RealInfoWebViewActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Rebuilds section 6 in the same 4-column grid form as section 2, binding with its own row
     * layout.
     */
    private void setAdapterZsly(final List<Zsly> data){
        adapterZsly = new QuickAdapter<Zsly>(data) {
            @Override
            public void convert(VH holder, Zsly data, int position) {
                holder.setText(R.id.item_yesp_name, data.getName());
                holder.setText(R.id.item_gkcs, String.valueOf(data.getGkrs()) + "人已观看");
                if (mContext != null && mContext instanceof Activity){
                    if(((Activity) mContext).isDestroyed()){
                    }else {
                        Glide.with(mContext).load(data.getImg_url()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)).into((ImageView) holder.getView(R.id.item_yrsp_icon));
                    }
                }
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_rv_zsly;
            }
        };

        //设置为网格视图每行排4个item
        rvType6.setLayoutManager(new GridLayoutManager(this, 4));
        //如果排布为网格视图请添加如下代码来实现设置间距
        if (rvType6.getItemDecorationCount() == 0) {
            // Same guard as section 2, so repeated refreshes do not stack spacing on this grid.
            rvType6.addItemDecoration(new SpaceItemDecoration(10));
        }
        rvType6.setAdapter(adapterZsly);

        adapterZsly.setRecyclerViewOnItemClickListener(new QuickAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int pos) {
                Intent intent = new Intent(MyCollectionActivity.this, VideoPlayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", data.get(pos).getName());
                bundle.putString("video_url", data.get(pos).getVideo_url());
                // The video screen receives type 6 here, the same number as this section's delete
                // type.
                bundle.putInt("type", 6);
                bundle.putInt("id", data.get(pos).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Rebuilds section 7 as a vertical list with Fresco-loaded images. It has no long-press menu,
     * so its items can only be removed through the section or global clear icons.
     */
    private void setAdapterProduct(final List<Product> data){
        adapterProduct = new QuickAdapter<Product>(data) {
            @Override
            public void convert(VH holder, Product data, int position) {
                holder.setText(R.id.item_product_name, data.getName());
                SimpleDraweeView simpleDraweeView = holder.getView(R.id.item_product_icon);
                simpleDraweeView.setImageURI(data.getImg_url());
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_product_category;
            }
        };

        rvType7.setLayoutManager(new LinearLayoutManager(this));
        rvType7.setAdapter(adapterProduct);

        adapterProduct.setRecyclerViewOnItemClickListener(new QuickAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int pos) {
                // Product rows open ProductDetailActivity with productName, longImgUrl and productId.
                Bundle bundle = new Bundle();
                bundle.putString("productName", data.get(pos).getName());
                bundle.putString("longImgUrl", data.get(pos).getLong_img_url());
                bundle.putInt("productId", data.get(pos).getId());
                Intent intent = new Intent(MyCollectionActivity.this, ProductDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Rebuilds section 8 as a 4-column grid whose cells load their images with Glide, behind the
     * same destroyed-activity check.
     */
    private void setAdapterActivityPlan(final List<ActivityPlan> data){
        adapterActivityPlan = new QuickAdapter<ActivityPlan>(data) {
            @Override
            public void convert(VH holder, ActivityPlan data, int position) {
                holder.setText(R.id.tv_activity_plan_name, data.getTitle());
                ImageView imageView = holder.getView(R.id.iv_activity_plan_icon);
                if (mContext != null && mContext instanceof Activity){
                    if(((Activity) mContext).isDestroyed()){
                    }else {
                        Glide.with(mContext).load(data.getImg_url()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)).into(imageView);
                    }
                }
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_rv_activity_plan;
            }
        };

        //设置为网格视图每行排4个item
        rvType8.setLayoutManager(new GridLayoutManager(this, 4));
        //如果排布为网格视图请添加如下代码来实现设置间距
        if (rvType8.getItemDecorationCount() == 0) {
            // Same guard as the other grids, so decorations are added only on the first build of
            // this list.
            rvType8.addItemDecoration(new SpaceItemDecoration(10));
        }
        rvType8.setAdapter(adapterActivityPlan);

        // Opens ActivityPlanDetailActivity with the plan's id and title taken from the captured
        // list.
        adapterActivityPlan.setRecyclerViewOnItemClickListener(new QuickAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int pos) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", data.get(pos).getId());
                bundle.putString("title", data.get(pos).getTitle());
                Intent intent = new Intent(MyCollectionActivity.this, ActivityPlanDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * A checked toggle hides its section's list and an unchecked one shows it again. The state
     * lives only in the toggle, so a rebuild from a new fetch does not reset it.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ids not listed, such as any toggle for section 4, fall through to default and change
        // nothing.
        switch (buttonView.getId()) {
            case R.id.tb1:
                if (isChecked) {
                    rvType1.setVisibility(View.GONE);
                } else {
                    rvType1.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tb2:
                if (isChecked) {
                    rvType2.setVisibility(View.GONE);
                } else {
                    rvType2.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tb3:
                if (isChecked) {
                    rvType3.setVisibility(View.GONE);
                } else {
                    rvType3.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tb5:
                if (isChecked) {
                    rvType5.setVisibility(View.GONE);
                } else {
                    rvType5.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tb6:
                if (isChecked) {
                    rvType6.setVisibility(View.GONE);
                } else {
                    rvType6.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tb7:
                if (isChecked) {
                    rvType7.setVisibility(View.GONE);
                } else {
                    rvType7.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tb8:
                if (isChecked) {
                    rvType8.setVisibility(View.GONE);
                } else {
                    rvType8.setVisibility(View.VISIBLE);
                }
                break;
            default:break;
        }
    }

    /**
     * Shows the popup menu from R.menu.menu_item anchored at the pressed row. Choosing an entry
     * deletes the item with the given type and id, then removes row pos from adapter.
     */
    public void showPopMenu(View v, final int pos, final QuickAdapter adapter,  final int type,  final int id){
        // A new menu is created for every long press, so each menu's listener holds that press's
        // pos, adapter, type and id.
        PopupMenu menu=new PopupMenu(this,v);

        //通过解析将布局添加到menu中
        menu.getMenuInflater().inflate(R.menu.menu_item,menu.getMenu());

        //设置菜单的点击事件
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // The handler is assigned before the request starts, so mDelCollectionPv finds one
                // capturing this row when the success arrives. A later long press replaces it, and
                // any pending success then removes the newer row instead.
                handler = new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Removes the row locally rather than re-fetching the collection. Unlike a
                        // bulk delete, the section stays visible even after its last row is
                        // removed.
                        adapter.removeItem(pos);
                        showToast("刪除成功");
                    }
                };

                // Sends the single-item delete. Row removal and the toast happen only through the
                // success callback, so a failed request leaves the row in place.
                delCollectionPresenter.delCollection(MyApp.appUserId, type, id, true);
                // Returning false reports the click as not consumed. The deletion has already been
                // started by this point either way.
                return false;
            }
        });

        //设置菜单消失的监听事件
        menu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {

            }
        });
        // Nothing happens until the menu is shown, and its dismiss listener takes no action.
        menu.show();
    }
}
