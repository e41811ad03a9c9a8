/*
 * Checks 我的收藏 for the seeded user. The test collects a lesson plan, an activity plan and a news
 * item from their detail screens. It then checks that each lands in its own section while the
 * unused sections stay GONE. Finally it clears one section through the confirm dialog and checks
 * that the other sections keep their state.
 */
package com.privovo.txymandroid.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privovo.txymandroid.AppTest;
import com.privovo.txymandroid.R;
import com.privovo.txymandroid.model.RealInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class MyCollectionActivityTest extends AppTest {

    private static void collect(Activity page) {
        // All three detail pages show the same success toast, so the toast history is reset first;
        // otherwise the previous page's toast would satisfy the wait.
        ShadowToast.reset();
        page.findViewById(R.id.iv_shoucang).performClick();
        waitForToast("收藏成功");
    }

    @Test
    public void listsWhatWasCollectedOnTheDetailPagesAndClearsASectionKeepingTheOthersSpacing() {
        logInSeededUser();
        collect(start(JiaoanDetailActivity.class, new Intent(app, JiaoanDetailActivity.class)
                .putExtra("catalog_id", 3).putExtra("title", "第一课 春天来了")));
        // Each detail screen takes different extras: catalog_id and title, id and title, or a
        // RealInfo object.
        collect(start(ActivityPlanDetailActivity.class, new Intent(app, ActivityPlanDetailActivity.class)
                .putExtra("id", 1).putExtra("title", "中秋节做月饼")));
        collect(start(RealInfoWebViewActivity.class, new Intent(app, RealInfoWebViewActivity.class)
                .putExtra("real_info", new RealInfo(12, "资讯12", "内容12", ""))));

        MyCollectionActivity mine = start(MyCollectionActivity.class, new Intent(app, MyCollectionActivity.class));
        waitFor("the collected items", () -> shows(mine.findViewById(R.id.ll_type3), "第一课 春天来了")
                && shows(mine.findViewById(R.id.ll_type8), "中秋节做月饼") && shows(mine.findViewById(R.id.ll_type5), "资讯12"));
        for (int section : new int[]{R.id.ll_type1, R.id.ll_type2, R.id.ll_type6, R.id.ll_type7}) {
            assertEquals(View.GONE, mine.findViewById(section).getVisibility());
        }

        mine.findViewById(R.id.iv_clear3).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the catalogue section to go", () -> mine.findViewById(R.id.ll_type3).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_type8).getVisibility());
        // The remaining section's list must still hold exactly one item decoration after the
        // reload, so spacing is not applied twice.
        assertEquals(1, ((RecyclerView) mine.findViewById(R.id.rv_type8)).getItemDecorationCount());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_type5).getVisibility());
    }
}
