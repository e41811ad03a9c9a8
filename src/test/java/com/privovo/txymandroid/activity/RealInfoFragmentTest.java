/*
 * Tests the news tab's type buttons and the YesqActivity lists they open. Type 2 checks that a
 * refresh does not add rows on top of the old ones. Type 1 checks that scrolling to the end of a
 * full first page loads the next page.
 */
package com.privovo.txymandroid.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.privovo.txymandroid.AppTest;
import com.privovo.txymandroid.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The news tab of MainActivity: its type buttons open YesqActivity for that type. */
public class RealInfoFragmentTest extends AppTest {

    /**
     * A tapped type button must start YesqActivity; the started intent is returned so its extras
     * can be checked and the screen started from it.
     */
    private Intent tapType(MainActivity main, int button) {
        main.findViewById(button).performClick();
        Intent opened = nextStarted();
        assertEquals(YesqActivity.class.getName(), opened.getComponent().getClassName());
        return opened;
    }

    @Test
    public void typeButtonOpensTheNewsOfThatTypeForEveryPage() {
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        // The news tab must be selected first so that its type buttons exist in the view tree.
        main.findViewById(R.id.rb_info).performClick();

        Intent type2 = tapType(main, R.id.rb_real_info_type2);
        assertEquals(2, type2.getIntExtra("realInfoTypeId", 0));
        YesqActivity yesq2 = start(YesqActivity.class, type2);
        SwipeRefreshLayout pull = swipe(yesq2.findViewById(R.id.pullLoadMoreRecyclerView));
        RecyclerView list2 = rows(pull);
        waitFor("type 2's news", () -> list2.getAdapter().getItemCount() == 1 && shows(list2, "资讯12"));
        refresh(pull);
        // Refreshing the one-item type must still leave one row: the reloaded page replaces the
        // list rather than being appended to it.
        assertEquals(1, list2.getAdapter().getItemCount());

        YesqActivity yesq1 = start(YesqActivity.class, tapType(main, R.id.rb_real_info_type1));
        RecyclerView list1 = rows(swipe(yesq1.findViewById(R.id.pullLoadMoreRecyclerView)));
        // Ten rows is a full first page for type 1; loading more only follows once the list has
        // been scrolled to its end.
        waitFor("a full first page", () -> list1.getAdapter().getItemCount() == 10);
        // The large offset scrolls past the last row, which starts loading the next page; that
        // page brings one more row, so the count goes from 10 to 11.
        list1.scrollBy(0, 100000);
        waitFor("资讯11 loaded", () -> list1.getAdapter().getItemCount() == 11);
        // A second scroll brings the newly added row into view, where shows can find it.
        list1.scrollBy(0, 100000);
        waitFor("资讯11 shown", () -> shows(list1, "资讯11"));
    }
}
