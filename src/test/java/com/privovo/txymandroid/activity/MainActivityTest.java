/*
 * Tests for the bottom tabs of MainActivity. The tabs are checked for a guest and for the seeded
 * user: the message panels, the activity plans pager, and the 我的 panel with its route to
 * MyInfoActivity or to login. tab clicks a bar button, runs the main looper and returns the
 * content container. onScreen separates text that is shown from text that is actually inside the
 * visible area, which matters for the pager's other pages.
 */
package com.privovo.txymandroid.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import com.privovo.txymandroid.AppTest;
import com.privovo.txymandroid.R;

import org.junit.Test;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {
    @Test
    public void msgTabLoadsTheUsersMessages() {
        logInSeededUser();
        MainActivity main = startMain();

        tab(main, R.id.rb_msg);

        // A logged-in user gets the user panel and the guest panel is GONE; the guest test checks
        // the reverse.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_msg_user).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_msg_youke).getVisibility());
        View chat = main.findViewById(R.id.lv_chat);
        waitFor("the service desk's message", () -> shows(chat, "您好，这里是客服，请问有什么可以帮您？"));
    }

    @Test
    public void activityTabShowsOneTabPerTypeWithItsPlans() {
        View root = tab(startMain(), R.id.rb_activity);

        // Only the first type's page is inside the screen at first; the second type's plan exists
        // in the pager but must not count as on screen.
        waitFor("the plans of the first type", () -> onScreen(root, "中秋节做月饼") && onScreen(root, "元旦联欢会"));
        assertTrue(onScreen(root, "节日活动"));
        assertFalse(onScreen(root, "亲子运动会"));

        findText(root, "亲子活动").performClick();
        // The pager scrolls in computeScroll, which a drawn frame calls; Robolectric draws none.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        root.findViewById(R.id.pager).computeScroll();

        // After the scroll the second page's plan comes into view and the first page's plan leaves
        // it.
        waitFor("the plan of the second type", () -> onScreen(root, "亲子运动会"));
        assertFalse(onScreen(root, "中秋节做月饼"));
    }

    @Test
    public void mineTabShowsTheUserAndOpensMyInfo() {
        logInSeededUser();
        View root = tab(startMain(), R.id.rb_mine);

        // The nickname loads from the server, so the test waits for it before tapping my-info.
        waitFor("the nickname", () -> shows(root, "小明妈妈"));
        root.findViewById(R.id.rl_my_info).performClick();

        assertEquals(MyInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aGuestSeesGuestPanelsAndIsSentToLogIn() {
        MainActivity main = startMain();

        tab(main, R.id.rb_msg);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_msg_youke).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_msg_user).getVisibility());

        View root = tab(main, R.id.rb_mine);
        // findText fails if no view has this text, so a guest must see the 游客 label.
        findText(root, "游客");
        root.findViewById(R.id.rl_my_info).performClick();

        // A guest's tap on my-info gives the login toast and starts LoginActivity instead of
        // MyInfoActivity.
        waitForToast("请先登录");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private MainActivity startMain() {
        return start(MainActivity.class, new Intent(app, MainActivity.class));
    }

    /** Taps a button of the bottom bar; returns the screen's content. */
    private static View tab(MainActivity main, int button) {
        main.findViewById(button).performClick();
        // Idling commits the tab switch before the container is returned, so callers see the new
        // tab's views.
        shadowOf(getMainLooper()).idle();
        return main.findViewById(R.id.fl_container);
    }

    /** A shown view with that text that lies within the screen (not on a pager's other page). */
    private static boolean onScreen(View root, String text) {
        // getGlobalVisibleRect is false for a view that lies outside the window, such as one on a
        // pager page that is not showing.
        return shows(root, text) && findText(root, text).getGlobalVisibleRect(new Rect());
    }
}
