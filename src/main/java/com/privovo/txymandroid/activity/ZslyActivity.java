/*
 * Shows a tabbed pager of TabZslyFragment pages, one for each type fetched through
 * ZslyTypePresenter plus a leading tab with type id 0. onCreate binds the presenter to the
 * mZslyTypePv callback, finds the views and then requests the types. When onSuccess arrives it
 * builds the title array, stores the type list and calls setTabs. setTabs makes one fragment per
 * title, installs MyPageAdapter on the ViewPager, then styles the tab strip and attaches it. The
 * back image finishes the activity and the search image opens SearchActivity.
 */
package com.privovo.txymandroid.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.library.tabstrip.PagerSlidingTabStrip;
import com.privovo.txymandroid.R;
import com.privovo.txymandroid.adapter.QuickAdapter;
import com.privovo.txymandroid.fragment.TabZslyFragment;
import com.privovo.txymandroid.model.ZslyType;
import com.privovo.txymandroid.presenter.ZslyTypePresenter;
import com.privovo.txymandroid.pv.ZslyTypePv;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class ZslyActivity extends AppCompatActivity implements MultiItemTypeAdapter.OnItemClickListener, View.OnClickListener {
    private static final int TYPE_COLLECTION = 6;
    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager;
    private ImageView ivBack;
    private ImageView ivSearch;
    private ZslyTypePresenter mZslyTypePresenter;
    private QuickAdapter<ZslyType> zslyTypeAdapter;
    /**
     * Replaced by the presenter's result in onSuccess; setTabs reads type ids from it, so it must
     * hold that result before the tabs are built.
     */
    private List<ZslyType> mZslyTypeList = null;
    private MyPageAdapter myPageAdapter;
    /**
     * Holds only the most recently created tab fragment; every fragment is also added to list.
     */
    private TabZslyFragment tabFragment;
    /**
     * Pages of the pager in tab order; MyPageAdapter returns its items from this list and also
     * takes its page count from it.
     */
    private List<Fragment> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zsly);
        // The presenter is created and bound before initTypeData runs, so the result has a
        // listener to reach; mZslyTypePv is a field initializer, so it already exists at this
        // point.
        mZslyTypePresenter=new ZslyTypePresenter(this);
        mZslyTypePresenter.onCreate();
        mZslyTypePresenter.BindPresentView(mZslyTypePv);
        mZslyTypeList = new ArrayList<ZslyType>();
        // Views are looked up before the first request, since setTabs later uses viewPager and
        // tabs.
        initView();
        initTypeData(false);
    }

    private void initView() {
        tabs = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.pager);
        ivBack = findViewById(R.id.img_back);
        ivBack.setOnClickListener(this);
        ivSearch = findViewById(R.id.iv_search);
        ivSearch.setOnClickListener(this);
        zslyTypeAdapter=new QuickAdapter<ZslyType>(mZslyTypeList) {
            @Override
            public void convert(VH holder, ZslyType item, int position) {
                holder.setText(android.R.id.text1,item.getName());
            }

            @Override
            public int getLayoutId(int viewType) {
                return android.R.layout.simple_list_item_1;
            }
        };
    }

    private ZslyTypePv mZslyTypePv=new ZslyTypePv() {
        @Override
        public void onSuccess(List<ZslyType> list) {
            Log.e("mmtt",""+list.size());
            // The array has one slot more than the result: index 0 holds the fixed leading title
            // and index i holds the name of list item i-1, so three types give four titles.
            String[] titles = new String[list.size()+1];
            titles[0]="全部";
            for(int i=1;i<list.size()+1;i++){
                titles[i]=list.get(i-1).getName();
            }
            // Stored before setTabs, which maps tab i to mZslyTypeList.get(i-1).
            mZslyTypeList = list;
            setTabs(titles);
        }

    };

    private void initTypeData(boolean init) {
        mZslyTypePresenter.getZslyType(init);
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the back and search images register this listener; any other id does nothing.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_search:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Example: titles of length 4 give four fragments, with type_id 0 for tab 0 and the ids of the
     * first three types for tabs 1 to 3.
     */
    private void setTabs(String[] titles) {
        for (int i = 0; i < titles.length; i++) {
            tabFragment = new TabZslyFragment();
            Bundle bundle = new Bundle();
            if(i==0){
                // The leading tab has no type behind it, so it is given id 0.
                bundle.putInt("type_id",0);
            }else {
                bundle.putInt("type_id", mZslyTypeList.get(i-1).getId());
            }
            tabFragment.setArguments(bundle);
            list.add(tabFragment);
        }
        myPageAdapter = new MyPageAdapter(getSupportFragmentManager(), titles, list);
        viewPager.setAdapter(myPageAdapter);
        // setTabsValue ends with setViewPager, so the pager already has its adapter when the strip
        // is attached.
        setTabsValue();
    }

    private void setTabsValue() {
        // 获取屏幕的dm
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        // 设置Tab底部线的高度
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, dm));
        // 设置Tab Indicator的颜色
        tabs.setIndicatorColor(Color.GREEN);
        tabs.setTextColor(Color.BLACK);
        // The 16sp text size is converted to whole pixels with the screen metrics, like the 2.5dp
        // indicator height above; the int cast drops any fraction.
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, dm));
        tabs.setUnderlineColor(Color.TRANSPARENT);
        // 取消点击Tab时的背景色
        tabs.setTabBackground(0);
        //是否默认展开
        tabs.setShouldExpand(false);
        //选中的文字颜色
        tabs.setSelectedTextColor(Color.GREEN);
        tabs.setDividerColor(Color.GRAY);
        tabs.setIndicatorinFollower(true);
        // Attached last, after all styling, to connect the strip to the pager's pages and titles.
        tabs.setViewPager(viewPager);
    }

    /**
     * Pages come from a fixed fragment list, so each position returns the same instance that
     * setTabs built.
     */
    class MyPageAdapter extends FragmentPagerAdapter {
        String[] titles;
        List<Fragment> lists = new ArrayList<>();

        public MyPageAdapter(FragmentManager fm, String[] titles, List<Fragment> lists) {
            super(fm);
            this.titles = titles;
            this.lists = lists;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // titles must have at least as many entries as the page count; setTabs builds both
            // from the same titles array.
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return lists.get(position);
        }

        @Override
        public int getCount() {
            // Counts the activity's list field, which is the same object setTabs passes in as
            // lists.
            return list.size();
        }

    }
}
