/*
 * Exercises the app's request path through real screens. The first test checks that a product list
 * shows the server's data and that a row opens that product with its name and id. The second
 * stores an old token in preferences and checks that opening screens with it ends in the log-in
 * screen. It also expects the user id and token to be reset and every screen that was open to
 * finish.
 */
package com.privovo.txymandroid.http;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.privovo.txymandroid.AppTest;
import com.privovo.txymandroid.MyApp;
import com.privovo.txymandroid.activity.LoginActivity;
import com.privovo.txymandroid.activity.ProductCategoryActivity;
import com.privovo.txymandroid.activity.ProductDetailActivity;
import com.privovo.txymandroid.activity.SearchActivity;
import com.privovo.txymandroid.activity.WelcomeActivity;
import com.privovo.txymandroid.util.AppSpUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ProgressSubscriberTest extends AppTest {

    @Test
    public void presenterDeliversTheServersAnswerToItsScreen() {
        // Started with an empty Intent. The row's text only appears once the server's answer has
        // been delivered to the screen.
        Activity products = start(ProductCategoryActivity.class, new Intent());
        View row = waitForText(products, "绘本故事机");

        tapRow(row);

        Intent detail = nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("绘本故事机", detail.getStringExtra("productName"));
        // The product's name and id travel as extras, so 2 must be the id the server gave this
        // row.
        assertEquals(2, detail.getIntExtra("productId", 0));
    }

    @Test
    public void aTokenNoLongerValidDropsItClosesEveryScreenAndOpensLogIn() {
        // A logged-in state is held both in preferences and in MyApp.appUserId, with a token the
        // server is expected to reject.
        AppSpUtils.setValueToPrefrences("isFirstRun", false);
        AppSpUtils.setValueToPrefrences("userid", 1);
        AppSpUtils.setValueToPrefrences("token", "an-old-token");
        MyApp.appUserId = 1;
        Activity search = start(SearchActivity.class, new Intent());
        // Two screens are open so that the check covers every open screen, not just one.
        Activity welcome = start(WelcomeActivity.class, new Intent());

        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(0, MyApp.appUserId);
        // The defaults -5 and "" differ from the expected values, so these pass only if the keys
        // were written: userid as 0 and token as the string "0".
        assertEquals(0, AppSpUtils.getValueFromPrefrences("userid", -5));
        assertEquals("0", AppSpUtils.getValueFromPrefrences("token", ""));
        assertTrue(search.isFinishing());
        assertTrue(welcome.isFinishing());
    }
}
