/*
 * Builds a tabbed pager of activity plans whose tabs come from the server. onViewCreated creates
 * the presenter, binds activityPlanTypePv and requests the types. When they arrive, onSuccess
 * installs a FragmentPagerAdapter that makes one TabFragment per type, with the type's id as the
 * type_id argument and the type's name as the tab title. It then styles the tab strip and links it
 * to the pager. The presenter is released in onDestroyView.
 */
package com.privovo.txymandroid.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.library.tabstrip.PagerSlidingTabStrip;
import com.privovo.txymandroid.R;
import com.privovo.txymandroid.model.ActivityPlanType;
import com.privovo.txymandroid.presenter.ActivityPlanTypePresenter;
import com.privovo.txymandroid.pv.ActivityPlanTypePv;

import java.util.List;

/**
 * 活动：one TabFragment per activity-plan type, under a tab strip, as ZslyActivity does for its types.
 */
public class ActivityPlanFragment extends Fragment {
    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager;
    private ActivityPlanTypePresenter activityPlanTypePresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_activity_plan, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabs = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.pager);
        activityPlanTypePresenter = new ActivityPlanTypePresenter(getActivity());
        activityPlanTypePresenter.onCreate();
        activityPlanTypePresenter.BindPresentView(activityPlanTypePv);
        activityPlanTypePresenter.getActivityPlanType();
    }

    private ActivityPlanTypePv activityPlanTypePv = new ActivityPlanTypePv() {
        @Override
        public void onSuccess(final List<ActivityPlanType> types) {
            viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // getItem runs only when the pager needs a page that is not yet in the child
                    // fragment manager, so the type id must travel in the arguments Bundle, which
                    // survives fragment recreation.
                    TabFragment tabFragment = new TabFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type_id", types.get(position).getId());
                    tabFragment.setArguments(bundle);
                    return tabFragment;
                }

                @Override
                public int getCount() {
                    return types.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return types.get(position).getName();
                }
            });
            tabs.setIndicatorColor(Color.GREEN);
            tabs.setSelectedTextColor(Color.GREEN);
            tabs.setShouldExpand(true);
            // setViewPager comes last, after the adapter is set, so the strip can read the page
            // count and the titles.
            tabs.setViewPager(viewPager);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activityPlanTypePresenter.onDestroy();
    }
}
