/*
 * Starts whatever activity the package's launch intent names, rather than a fixed class, and walks
 * the four-page guide. The experience button stays hidden on the first three pages and shows on
 * the last. Tapping it starts MainActivity, finishes the launch screen and leaves MyApp.appUserId
 * at 0.
 */
package com.privovo.txymandroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.privovo.txymandroid.AppTest;
import com.privovo.txymandroid.MyApp;
import com.privovo.txymandroid.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WelcomeActivityTest extends AppTest {

    @Test
    public void firstRunPagesThroughTheGuideAndEntersAsGuest() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity welcome = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ViewPager guide = welcome.findViewById(R.id.guide_vp);
        View experience = welcome.findViewById(R.id.experience_iv);
        assertEquals(4, guide.getAdapter().getCount());
        // Each check runs before the page turn. The loop therefore checks pages 0, 1 and 2 and
        // ends on page 3, which the check after the loop covers.
        for (int page = 1; page < 4; page++) {
            assertEquals(View.GONE, experience.getVisibility());
            guide.setCurrentItem(page);
        }
        assertEquals(View.VISIBLE, experience.getVisibility());

        experience.performClick();

        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertEquals(0, MyApp.appUserId);
    }
}
