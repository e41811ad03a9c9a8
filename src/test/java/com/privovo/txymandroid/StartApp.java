/*
 * A developer entry point, run by hand through the test runner, that shows the app on the JVM with
 * the stub server behind it. It reads the bundled stub data, serves it from StubServer, starts the
 * activity the package manager names as launcher, and lets the main looper run for a while. It
 * then walks the window's views to print the visible text and draws the window into a PNG. The
 * server is stopped even when any of these steps throws.
 */
package com.privovo.txymandroid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test run): the server stand-in with its data file on
 * the base-URL port, then the manifest's launcher activity under Robolectric, the app's host here.
 * Prints the texts the screen shows and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String data;
        // getResourceAsStream returns null when the resource is absent, so a missing data file
        // fails here with a NullPointerException before any server starts.
        try (InputStream in = StartApp.class.getResourceAsStream("/stub-data.json")) {
            data = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        StubServer server = StubServer.start(8089, data);
        try {
            Context context = RuntimeEnvironment.getApplication();
            // The launch intent comes from the merged manifest, so this follows whatever activity
            // is declared as launcher; a package without one yields null and fails on the next
            // line.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Each of the 50 rounds runs all due main-looper work, then sleeps 20 ms in real time,
            // so answers from the stub server's threads get at least about a second to arrive and
            // be posted back.
            for (int i = 0; i < 50; i++) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(20);
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + activity.getClass().getSimpleName());
            printTexts(root);
            // createBitmap rejects a zero width or height, so this only works once the decor view
            // has been laid out by setup().
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and FileOutputStream does not create
            // the target directory.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screen: target/screen.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first walk that stops at any view that is INVISIBLE or GONE, so text inside hidden
     * containers is never printed, even when the child itself is marked visible.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
