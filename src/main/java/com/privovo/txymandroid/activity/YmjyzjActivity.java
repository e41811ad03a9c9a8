/*
 * Video screen with a shared player on top and two tabs below, chapters and details, held in a
 * ViewPager. onCreate binds the collection presenter, creates an idle PlayerView, builds both
 * fragments and the tab strip, and then passes ymjysp_id and img_url to the chapter fragment as
 * arguments. Playback begins only when the public setPlayer is called with a title and URL, and
 * the details fragment is reachable through getYmjyxqFragment. Lifecycle, rotation and back events
 * go to the player, and rl_root is hidden in landscape and shown again in portrait.
 */
package com.privovo.txymandroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.widget.PlayerView;
import com.library.tabstrip.PagerSlidingTabStrip;
import com.privovo.txymandroid.MyApp;
import com.privovo.txymandroid.R;
import com.privovo.txymandroid.fragment.YmjyxqFragment;
import com.privovo.txymandroid.fragment.YmjyzjFragment;
import com.privovo.txymandroid.presenter.AddMyCollectionPresenter;
import com.privovo.txymandroid.pv.AddMyCollectionPv;
import com.privovo.txymandroid.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 视频播放页，下方为章节与详情两个标签页
 */
public class YmjyzjActivity extends BaseActivity {

    private RelativeLayout rl_root;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabs;

    private PlayerView player;
    private MyPageAdapter myPageAdapter;
    /**
     * Fragments in tab order, matching titles: index 0 is the chapter fragment and index 1 the
     * details fragment.
     */
    private List<Fragment> list = new ArrayList<>();
    private String[] titles = {"章节", "详情"};

    private ImageView ivShoucang,ivBack;
    private int ymjysp_id;
    private String img_url;

    private AddMyCollectionPresenter addMyCollectionPresenter;
    private YmjyzjFragment ymjyzjFragment;
    private YmjyxqFragment ymjyxqFragment;

    /**
     * Fixed content type sent with every collection request from this screen, together with
     * ymjysp_id.
     */
    private static final int TYPE_COLLECTION = 2;

    /**
     * Returns the details tab fragment; it is null until setTabs has run during onCreate.
     */
    public YmjyxqFragment getYmjyxqFragment(){
        return ymjyxqFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ymjyzj);

        initPresenter();

        // Created without a source. setPlayer sets the title and URL later and starts playback.
        player = new PlayerView(this);

        initView();

        setTabs(titles);

        Intent intent = getIntent();
        if(intent != null){
            // ymjysp_id defaults to 0 and img_url stays null when the extras are missing; both are
            // forwarded unchecked to the chapter fragment.
            ymjysp_id = intent.getIntExtra("ymjysp_id",0);
            img_url= intent.getStringExtra("img_url");
        }

        Bundle bundle = new Bundle();
        bundle.putInt("ymjysp_id",ymjysp_id);
        bundle.putString("img_url",img_url);
        // Only the chapter fragment receives arguments; the details fragment gets none here.
        ymjyzjFragment.setArguments(bundle);
    }

    /**
     * Sets the title, thumbnail and source on the shared player and starts playing it.
     */
    public  void setPlayer(String name,String url){
        //player
        player.setTitle(name)
                .setScaleType(0)
                .hideMenu(true)
                .forbidTouch(false)
                .hideCenterPlayer(true)
                .showThumbnail(new OnShowThumbnailListener() {
                    // Same guard as the thumbnail loader in VideoPlayActivity: Glide.with rejects
                    // a destroyed activity, so nothing is loaded once it is gone.
                    @Override
                    public void onShowThumbnail(ImageView ivThumbnail) {
                        if (mContext != null && mContext instanceof Activity
                                && !((Activity) mContext).isDestroyed()) {
                            Glide.with(mContext)
                                    .load("http://www.media.example/Public/images/video_default.jpg")
                                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
                                    .into(ivThumbnail);
                        }
                    }
                })
                .setPlaySource(url)
                .startPlay();
    }

    private void initView(){
        rl_root = findViewById(R.id.root);
        ivShoucang = findViewById(R.id.iv_shoucang);
        ivShoucang.setOnClickListener(this);
        ivBack = findViewById(R.id.left_image);
        ivBack.setOnClickListener(this);
        tabs = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.pager);
    }

    //设置viewPager
    private void setTabs(String[] mTitles) {
        ymjyzjFragment = new YmjyzjFragment();
        ymjyxqFragment = new YmjyxqFragment();
        list.add(ymjyzjFragment);
        list.add(ymjyxqFragment);

        myPageAdapter = new MyPageAdapter(this.getSupportFragmentManager(), mTitles, list);
        viewPager.setAdapter(myPageAdapter);
        setTabsValue();
    }

    //初始化tabs的属性方法
    private void setTabsValue() {
        // The display metrics convert the dp and sp sizes below to pixels for this screen.
        DisplayMetrics dm = getResources().getDisplayMetrics();

        // 设置指示器的高度
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, dm));

        //指示器的颜色
        tabs.setIndicatorColor(Color.GREEN);

        tabs.setTextColor(Color.BLACK);
        // 设置Tab标题文字的大小
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
        //下划线颜色设置为透明
        tabs.setUnderlineColor(Color.TRANSPARENT);
        //设置tab按钮的背景色
        tabs.setTabBackground(0);
        //属性使得tab选项填满屏幕
        tabs.setShouldExpand(true);
        //文本选中后的颜色
        tabs.setSelectedTextColor(Color.GREEN);
        // 设置分割线的颜色
        tabs.setDividerColor(Color.GRAY);

        tabs.setIndicatorinFollower(true);

        // Called last, after all styling, to bind the strip to the pager and to the page titles
        // from its adapter.
        tabs.setViewPager(viewPager);
    }

    private void initPresenter(){
        addMyCollectionPresenter = new AddMyCollectionPresenter(YmjyzjActivity.this);
        addMyCollectionPresenter.onCreate();
        addMyCollectionPresenter.BindPresentView(addMyCollectionPv);
    }

    private AddMyCollectionPv addMyCollectionPv = new AddMyCollectionPv(){
        @Override
        public void onSuccess(String s) {
            showToast("收藏成功");
        }
    };

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.left_image: {
                finish();
                break;
            }
            case R.id.iv_shoucang: {
                if(MyApp.appUserId != 0) {
                    // A zero appUserId counts as logged out, so no request is made and a login
                    // prompt toast is shown instead.
                    addMyCollectionPresenter.addMyCollection(MyApp.appUserId,TYPE_COLLECTION,ymjysp_id, true);
                }else {
                    showToast("请先登录再收藏");
                }
                break;
            }
        }
    }

    /**
     * Inner adapter that serves fragments and titles by pager position; titles and the fragment
     * list must have equal lengths, since getPageTitle indexes titles with every position the
     * pager asks for.
     */
    class MyPageAdapter extends FragmentPagerAdapter {

        String[] titles;
        List<Fragment> lists = new ArrayList<>();

        public MyPageAdapter(FragmentManager manager, String[] mTitles, List<Fragment> list) {
            super(manager);
            this.titles = mTitles;
            this.lists = list;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return lists.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.onPause();
        }
        // The flag is true on pause and false on resume, so each call here is matched by one in
        // onResume.
        MediaUtils.muteAudioFocus(mContext, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.onResume();
        }
        MediaUtils.muteAudioFocus(mContext, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            player.onConfigurationChanged(newConfig);
        }
        // Runs after the player has handled the same configuration change.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rl_root.setVisibility(View.GONE);
        } else {
            rl_root.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // The player may consume the back press; the activity closes only when it returns false.
        if (player != null && player.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

}
