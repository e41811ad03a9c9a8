/*
 * Checks the product category list: three products load, then a refresh after the served products
 * are emptied must clear the rows and show search_null.
 */
package com.privovo.txymandroid.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.privovo.txymandroid.AppTest;
import com.privovo.txymandroid.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ProductCategoryActivityTest extends AppTest {

    @Test
    public void productsAreListedAndARefreshWithNoneLeftEmptiesTheList() {
        ProductCategoryActivity page = start(ProductCategoryActivity.class, new Intent(app, ProductCategoryActivity.class));
        SwipeRefreshLayout pull = swipe(page.findViewById(R.id.pullLoadMoreRecyclerView));
        RecyclerView list = rows(pull);
        // The count must be exactly 3, so a page that duplicated rows on load would fail.
        waitFor("the products", () -> list.getAdapter().getItemCount() == 3 && shows(list, "益智积木套装"));

        serveData(data -> data.add("products", new JsonArray()));
        refresh(pull);
        // The count is read right after refresh, with no wait, so the emptied list must already be
        // in place when refresh returns.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.search_null).getVisibility());
    }
}
