package com.privovo.txymandroid.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.webkit.WebView;

import com.privovo.txymandroid.AppTest;
import com.privovo.txymandroid.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends AppTest {

    @Test
    public void activityPlanFoundBySearchOpensItsPlanPage() {
        SearchActivity search = start(SearchActivity.class, new Intent(app, SearchActivity.class));
        ((SearchView) search.findViewById(R.id.sv)).setQuery("月饼", true);

        RecyclerView plans = search.findViewById(R.id.rv_type8);
        waitFor("the plans section", () -> search.findViewById(R.id.ll_type8).getVisibility() == View.VISIBLE
                && shows(plans, "中秋节做月饼"));
        assertEquals(View.GONE, search.findViewById(R.id.ll_type3).getVisibility());
        plans.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent opened = nextStarted();
        assertEquals(ActivityPlanDetailActivity.class.getName(), opened.getComponent().getClassName());
        ActivityPlanDetailActivity page = start(ActivityPlanDetailActivity.class, opened);
        assertEquals(app.getString(R.string.base_url) + "page/activity/1",
                shadowOf((WebView) page.findViewById(R.id.wv_detail)).getLastLoadedUrl());
        findText(page.getWindow().getDecorView(), "中秋节做月饼");
    }
}
