/*
 * Checks the book list reached from the lesson-plan category screen. The test taps the category
 * row, opens the started BookListActivity, and waits for four books and the type strip. It then
 * empties the served books and refreshes.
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

public class BookListActivityTest extends AppTest {

    @Test
    public void lessonPlanCategoryListsItsBooksAndARefreshWithNoneLeftEmptiesIt() {
        JiaoanActivity jiaoan = start(JiaoanActivity.class, new Intent(app, JiaoanActivity.class));
        tapRow(waitForText(jiaoan, "幼儿园教材"));
        BookListActivity books = start(BookListActivity.class, nextStarted());
        SwipeRefreshLayout pull = swipe(books.findViewById(R.id.prv_book));
        RecyclerView list = rows(pull);
        // Two lists are checked: the books under prv_book and the book types under prv_book_type.
        waitFor("the category's books", () -> list.getAdapter().getItemCount() == 4
                && shows(list, "小班语言（上册）") && shows(books.findViewById(R.id.prv_book_type), "中班科学"));

        // serveData edits the stub data that later requests receive, so an empty books array
        // simulates a category with nothing left.
        serveData(data -> data.add("books", new JsonArray()));
        refresh(pull);
        // The refresh must clear the old rows rather than keep them when the answer is empty, and
        // it must show the search_null view.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, books.findViewById(R.id.search_null).getVisibility());
    }
}
