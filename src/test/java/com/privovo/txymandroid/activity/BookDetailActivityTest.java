/*
 * Tests for the book detail screen against the stub server. The screen is opened either by book id
 * or by type, volume and name. Each test waits until the catalogue rows have loaded before it
 * inspects them. The tests then follow row taps to the lesson-plan and video screens and check
 * that a guest is stopped where login is needed. waitForRows is the shared gate: it ties the row
 * count to the exact names given.
 */
package com.privovo.txymandroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.privovo.txymandroid.AppTest;
import com.privovo.txymandroid.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookDetailActivityTest extends AppTest {

    /**
     * The catalogue container's id points at a wrapper; swipe and then rows unwrap it down to the
     * RecyclerView that holds the rows.
     */
    private static RecyclerView catalogue(Activity detail) {
        return rows(swipe(detail.findViewById(R.id.prv_catalog)));
    }

    /** Waits until the catalogue shows exactly these rows. */
    private static void waitForRows(Activity detail, String... names) {
        RecyclerView rv = catalogue(detail);
        waitFor("catalogue " + String.join(", ", names), () -> {
            // The count check makes this an exact match: with two names and three adapter rows the
            // result is false, even though both names are shown.
            boolean all = rv.getAdapter().getItemCount() == names.length;
            for (String name : names) {
                all = all && shows(rv, name);
            }
            return all;
        });
    }

    private BookDetailActivity openBook12() {
        // The first way in is by book id alone; the title and the checked volume are then expected
        // to be filled in from the book's data.
        BookDetailActivity detail = start(BookDetailActivity.class, new Intent(app, BookDetailActivity.class).putExtra("book_id", 12));
        waitForRows(detail, "第一课 我的幼儿园", "第二课 好朋友");
        return detail;
    }

    @Test
    public void byBookIdShowsTheBookItsVolumeAndCatalogue() {
        BookDetailActivity detail = openBook12();

        assertEquals("小班语言（上册）", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((RadioButton) detail.findViewById(R.id.rb_ceshu1)).isChecked());
    }

    @Test
    public void byTypeAndVolumeAndSwitchingVolumeReloadsTheCatalogue() {
        // The second way in names a type, a volume and a display name instead of a book, so the
        // volume 2 radio button must start checked and volume 2's single lesson must load.
        BookDetailActivity detail = start(BookDetailActivity.class, new Intent(app, BookDetailActivity.class)
                .putExtra("book_type_id", 3).putExtra("ceshu", 2).putExtra("name", "小班语言"));
        waitForRows(detail, "第一课 春天来了");
        assertTrue(((RadioButton) detail.findViewById(R.id.rb_ceshu2)).isChecked());

        // Clicking another volume's radio button must replace the rows, not add to them;
        // waitForRows fails if volume 2's row were still present.
        detail.findViewById(R.id.rb_ceshu1).performClick();
        waitForRows(detail, "第一课 我的幼儿园", "第二课 好朋友");

        // Volume 3 has no catalogue: the list empties and the empty picture shows.
        detail.findViewById(R.id.rb_ceshu3).performClick();
        waitFor("empty volume 3", () -> detail.findViewById(R.id.iv_null).getVisibility() == View.VISIBLE);
        // Checked after the empty picture appears, so the adapter must already hold zero rows by
        // then.
        assertEquals(0, catalogue(detail).getAdapter().getItemCount());
    }

    @Test
    public void jiaoanButtonOpensTheLessonPlanWhoseStarAsksAGuestToLogIn() {
        // Adapter position 1 is the second lesson; its own lesson-plan button is tapped, not the
        // row itself.
        View row = catalogue(openBook12()).findViewHolderForAdapterPosition(1).itemView;
        row.findViewById(R.id.btn_jiaoan).performClick();

        Intent lesson = nextStarted();
        assertEquals(JiaoanDetailActivity.class.getName(), lesson.getComponent().getClassName());
        JiaoanDetailActivity plan = start(JiaoanDetailActivity.class, lesson);
        // The web view's URL is the base_url string resource with the plan path appended, so it
        // follows whatever server the resources point at.
        assertEquals(app.getString(R.string.base_url) + "page/jiaoan/2",
                shadowOf((WebView) plan.findViewById(R.id.wv_detail)).getLastLoadedUrl());
        findText(plan.getWindow().getDecorView(), "第二课 好朋友");

        plan.findViewById(R.id.iv_shoucang).performClick();
        // A guest's tap on the star gets the login toast, starts LoginActivity and finishes the
        // plan screen.
        waitForToast("请先登录");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(plan.isFinishing());
    }

    @Test
    public void catalogueRowPlaysItsVideoOnlyForALoggedInUserWhoCanCollectTheCatalogue() {
        // The same row view is clicked twice, first as a guest and then after logInSeededUser, so
        // the second click must read the login state at click time.
        View row = catalogue(openBook12()).findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        waitForToast("游客无权限观看视频");

        logInSeededUser();
        row.performClick();
        Intent video = nextStarted();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        // The video URL is passed as an intent extra built from the stub data's host and path.
        assertEquals("http://localhost:8089/video/catalog1.mp4", video.getStringExtra("video_url"));

        // Collecting from the video screen must file the lesson under the ll_type3 section of
        // 我的收藏.
        start(VideoPlayActivity.class, video).findViewById(R.id.iv_shoucang).performClick();
        waitForToast("收藏成功");
        MyCollectionActivity mine = start(MyCollectionActivity.class, new Intent(app, MyCollectionActivity.class));
        waitFor("the catalogue in 我的收藏", () -> shows(mine.findViewById(R.id.ll_type3), "第一课 我的幼儿园"));
    }
}
