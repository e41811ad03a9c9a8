/*
 * Hosts six tab fragments in one container and switches between them with the bottom RadioGroup.
 * onCreate adds all of them in one transaction with only index current (0) visible.
 * onCheckedChanged hides the current fragment and shows the tapped one, so the array order must
 * match the order of the tab buttons.
 */
package com.privovo.txymandroid.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.privovo.txymandroid.R;
import com.privovo.txymandroid.fragment.ActivityPlanFragment;
import com.privovo.txymandroid.fragment.BookFragment;
import com.privovo.txymandroid.fragment.MineFragment;
import com.privovo.txymandroid.fragment.MsgFragment;
import com.privovo.txymandroid.fragment.RealInfoFragment;
import com.privovo.txymandroid.fragment.YejyFragment;

/**
 * 主界面：底部六个标签切换首页、图书、活动、资讯、消息、我的。
 * All six fragments are added once and then hidden or shown, so MsgFragment (which loads in
 * onHiddenChanged) fetches its messages each time it is shown.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private Fragment[] fragments;
    /**
     * Index into fragments of the visible one. It starts at 0, which is the first tab.
     */
    private int current = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setStatusBarColor();

        fragments = new Fragment[]{YejyFragment.newInstance(), BookFragment.newInstance(), new ActivityPlanFragment(),
                RealInfoFragment.newInstance(), MsgFragment.newInstance(), new MineFragment()};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Adding every fragment up front keeps each one's state across tab switches instead of
        // recreating it.
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(R.id.fl_container, fragments[i]);
            if (i != current) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();

        ((RadioGroup) findViewById(R.id.rg_tab)).setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The button's position among the group's children is the fragment index, so, for example,
        // the fifth button shows MsgFragment.
        int index = group.indexOfChild(group.findViewById(checkedId));
        getSupportFragmentManager().beginTransaction().hide(fragments[current]).show(fragments[index]).commit();
        current = index;
    }
}
