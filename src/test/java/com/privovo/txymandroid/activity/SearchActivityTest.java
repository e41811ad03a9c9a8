/*
 * Drives the search screen through its SearchView and follows the results into detail pages. The
 * first test searches twice and checks three things: only the plans section (type 8) shows, the
 * second search replaces the adapter without stacking a second item decoration, and the plan's
 * page loads its web URL and shows its title. The second test logs in, collects a product found by
 * search on its page, and then finds it on the collection screen under the same type-7 section.
 */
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
    public void activityPlanFoundBySearchOpensItsPlanPageAndASecondSearchKeepsItsSpacing() {
        SearchActivity search = start(SearchActivity.class, new Intent(app, SearchActivity.class));
        ((SearchView) search.findViewById(R.id.sv)).setQuery("月饼", true);

        RecyclerView plans = search.findViewById(R.id.rv_type8);
        // Both conditions are awaited because results only appear once the query has been
        // answered. The section's visibility and the row's title are checked separately.
        waitFor("the plans section", () -> search.findViewById(R.id.ll_type8).getVisibility() == View.VISIBLE
                && shows(plans, "中秋节做月饼"));
        // A query for this text must leave the type-3 section hidden, even though the plans
        // section is visible.
        assertEquals(View.GONE, search.findViewById(R.id.ll_type3).getVisibility());
        // Kept so the next wait can tell fresh results from old ones, because the same plan title
        // appears after both queries.
        RecyclerView.Adapter<?> first = plans.getAdapter();
        ((SearchView) search.findViewById(R.id.sv)).setQuery("中秋", true);
        waitFor("the second search's plans", () -> plans.getAdapter() != first && shows(plans, "中秋节做月饼"));
        // Exactly one decoration after two searches. A decoration added on every search would make
        // this 2 and double the spacing between plans.
        assertEquals(1, plans.getItemDecorationCount());
        plans.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent opened = nextStarted();
        assertEquals(ActivityPlanDetailActivity.class.getName(), opened.getComponent().getClassName());
        ActivityPlanDetailActivity page = start(ActivityPlanDetailActivity.class, opened);
        // The plan with id 1 is expected at base_url followed by "page/activity/1". The shadow
        // reports the URL last loaded into the WebView.
        assertEquals(app.getString(R.string.base_url) + "page/activity/1",
                shadowOf((WebView) page.findViewById(R.id.wv_detail)).getLastLoadedUrl());
        findText(page.getWindow().getDecorView(), "中秋节做月饼");
    }

    @Test
    public void productFoundBySearchCanBeCollectedOnItsPage() {
        logInSeededUser();
        SearchActivity search = start(SearchActivity.class, new Intent(app, SearchActivity.class));
        ((SearchView) search.findViewById(R.id.sv)).setQuery("积木", true);

        RecyclerView products = search.findViewById(R.id.rv_type7);
        // The product is at position 0 of the type-7 list, which the tap below relies on.
        waitFor("the products section", () -> shows(products, "益智积木套装"));
        products.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent opened = nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        start(ProductDetailActivity.class, opened).findViewById(R.id.iv_shoucang).performClick();
        // Collecting needs the logged-in user seeded at the start. The toast confirms the server
        // accepted it before the collection screen is opened.
        waitForToast("收藏成功");
        MyCollectionActivity mine = start(MyCollectionActivity.class, new Intent(app, MyCollectionActivity.class));
        waitFor("the product in 我的收藏", () -> shows(mine.findViewById(R.id.ll_type7), "益智积木套装"));
    }
}
