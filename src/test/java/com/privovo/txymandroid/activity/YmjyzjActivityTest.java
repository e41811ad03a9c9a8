/*
 * Opens the series screen for ymjysp_id 1 and checks its chapter list and the automatic playing of
 * the first chapter. The PlayerView is read from the activity's private player field, and the
 * expected source points at the local test server. The second test destroys the screen before that
 * delayed start and only requires the later idle to pass without an exception.
 */
package com.privovo.txymandroid.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dou361.ijkplayer.widget.PlayerView;
import com.privovo.txymandroid.AppTest;
import com.privovo.txymandroid.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class YmjyzjActivityTest extends AppTest {

    @Test
    public void seriesListsItsChaptersAndPlaysTheFirst() {
        YmjyzjActivity series = start(YmjyzjActivity.class, new Intent(app, YmjyzjActivity.class).putExtra("ymjysp_id", 1));
        RecyclerView chapters = series.findViewById(R.id.prv_ymjyzj);
        waitFor("the chapters", () -> chapters.getAdapter().getItemCount() == 2
                && shows(chapters, "第一章 认识节奏") && shows(chapters, "第二章 唱儿歌"));

        // Moves the main looper's clock 300 ms ahead, so that a delayed start of the first chapter
        // within that time has run before the player is inspected.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));

        PlayerView player = ReflectionHelpers.getField(series, "player");
        assertEquals("第一章 认识节奏", player.getTitle());
        assertEquals("http://localhost:8089/video/ymjyzj1.mp4", player.getPlaySource());
        // In the stub player, isPlaying means startPlay was called and neither onPause nor
        // onDestroy followed.
        assertTrue(player.isPlaying());
    }

    @Test
    public void leavingBeforeTheFirstChapterAutoPlaysTapsNothing() {
        ActivityController<YmjyzjActivity> series = Robolectric.buildActivity(YmjyzjActivity.class,
                new Intent(app, YmjyzjActivity.class).putExtra("ymjysp_id", 1)).setup();
        RecyclerView chapters = series.get().findViewById(R.id.prv_ymjyzj);
        waitFor("the chapters", () -> shows(chapters, "第一章 认识节奏"));

        // The screen is paused, stopped and destroyed before the clock moves. The idle that
        // follows lets any pending autostart run against a destroyed screen, and the test passes
        // when nothing throws.
        series.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
