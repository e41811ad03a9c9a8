/*
 * Shared Robolectric setup and helpers for screen tests. Before each test a stub server starts on
 * the base_url port with the JSON from test-data.json, static state is reset to a guest, and the
 * HTTP client is initialized; after each test the server stops. The helpers run the main looper
 * until answers, toasts, started screens or texts appear.
 */
package com.privovo.txymandroid;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privovo.txymandroid.fragment.BookFragment;
import com.privovo.txymandroid.fragment.MsgFragment;
import com.privovo.txymandroid.fragment.RealInfoFragment;
import com.privovo.txymandroid.http.RetrofitUtil;
import com.privovo.txymandroid.model.User;
import com.privovo.txymandroid.util.AppSpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the server stand-in runs with the tests' data on the port of the app's
 * base-URL setting; every test starts as a guest.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    private StubServer server;
    private String data;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        try (InputStream in = AppTest.class.getResourceAsStream("/test-data.json")) {
            data = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // base_url must name an explicit port, because Uri.getPort returns -1 when none is given.
        server = StubServer.start(Uri.parse(app.getString(R.string.base_url)).getPort(), data);
        // As in a new process: the tab fragments' static instances (newInstance) are not yet made.
        ReflectionHelpers.setStaticField(BookFragment.class, "bookFragment", null);
        ReflectionHelpers.setStaticField(RealInfoFragment.class, "realInfoFragment", null);
        ReflectionHelpers.setStaticField(MsgFragment.class, "msgFragment", null);
        // Statics survive between tests in the same JVM, so the guest state is set again here:
        // user id 0 and empty strings.
        MyApp.appUserId = 0;
        MyApp.user = new User(0, "", "", "", "", "", "");
        RetrofitUtil.getInstance(app).init();
    }

    @After
    public void stopServer() {
        // Stopping after each test frees the port for the next test's start.
        server.stop();
    }

    /** Restarts the server stand-in with the tests' data as the caller changes it. */
    protected void serveData(Consumer<JsonObject> change) {
        // The old server must stop first, because the new one takes the same port.
        server.stop();
        // Parses the original data every time, so changes from an earlier call are not kept: each
        // call starts from the file's JSON.
        JsonObject changed = new JsonParser().parse(data).getAsJsonObject();
        change.accept(changed);
        server = StubServer.start(Uri.parse(app.getString(R.string.base_url)).getPort(), changed.toString());
    }

    /** The seeded user of the test data, logged in as the log-in screens do it. */
    protected void logInSeededUser() {
        // The values are in memory as soon as apply returns, before init runs.
        AppSpUtils.setValueToPrefrences("userid", 1);
        AppSpUtils.setValueToPrefrences("token", "seed-token-1");
        RetrofitUtil.getInstance(app).init();
        MyApp.appUserId = 1;
        MyApp.user = new User(1, "13800000000", "seed-token-1", "小明妈妈", "王芳", "阳光幼儿园", "");
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (answers from the server arrive on it). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // 10-second deadline. Answers are computed on IO threads and posted to the main looper by
        // BasePresenter, so each pass runs queued main-thread work with idle and then sleeps 10 ms
        // to let background threads progress.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static void waitForToast(String text) {
        // String.valueOf turns a missing toast (null) into text instead of throwing, and the
        // result is compared as a String.
        waitFor("toast " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** The next screen the app started; waits for it, since it may follow an answer of the server. */
    protected Intent nextStarted() {
        // A one-element array lets the lambda keep the intent it found. getNextStartedActivity
        // removes the intent from the queue, so each call returns a later screen.
        Intent[] next = new Intent[1];
        waitFor("a started screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A shown view whose text is exactly the given text. */
    protected static View findText(View root, String text) {
        View found = find(root, text);
        assertNotNull("no view shows " + text, found);
        return found;
    }

    /** Waits for a screen to show the text (after the server answers) and returns its view. */
    protected static View waitForText(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        waitFor(text, () -> shows(root, text));
        return findText(root, text);
    }

    /** Taps the list row (RecyclerView or ListView item) that holds the view. */
    protected static void tapRow(View inRow) {
        View row = inRow;
        // Climbs until the parent is the list, so row ends as the list's direct child; the start
        // view must lie inside such a list.
        while (!(row.getParent() instanceof RecyclerView) && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            // An AdapterView gets a proper item click with the row's position and id 0; a
            // RecyclerView row is clicked as a plain view.
            list.performItemClick(row, list.getPositionForView(row), 0);
        } else {
            row.performClick();
        }
    }

    /** The pull-to-refresh layout inside a PullLoadMoreRecyclerView. */
    protected static SwipeRefreshLayout swipe(View pullLoadMore) {
        return (SwipeRefreshLayout) ((ViewGroup) pullLoadMore).getChildAt(0);
    }

    protected static RecyclerView rows(SwipeRefreshLayout swipe) {
        // Returns the first RecyclerView child, because a SwipeRefreshLayout can hold other
        // children too.
        for (int i = 0; ; i++) {
            if (swipe.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) swipe.getChildAt(i);
            }
        }
    }

    /** Pulls to refresh, as a user's swipe does, and waits for the list to end it. */
    protected static void refresh(SwipeRefreshLayout pull) {
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        waitFor("the refresh", () -> !pull.isRefreshing());
    }

    protected static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    private static View find(View view, String text) {
        // An invisible or gone view hides its whole subtree, so the search skips it. Matching is
        // exact and depth-first, and the first hit in child order wins; for example, "Save" does
        // not match "Save ".
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
