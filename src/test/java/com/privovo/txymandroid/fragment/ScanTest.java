/*
 * Runs the QR scanner end to end. A scan button on a main-screen tab starts CaptureActivity, a
 * preview frame drawn from a ZXing-encoded code is pushed through the shadow camera, and the
 * scanner's codedContent result is handed back to MainActivity. The test then checks what
 * MainActivity starts, or its "无法识别" toast. Book codes such as txym00000012 and links with an id
 * parameter open that book, code 57 opens the book selection, and other text is rejected. Two
 * tests skip the camera and feed results straight to every scan tab, one of them after the tabs'
 * static instances are cleared.
 */
package com.privovo.txymandroid.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.privovo.txymandroid.AppTest;
import com.privovo.txymandroid.R;
import com.privovo.txymandroid.activity.BookDetailActivity;
import com.privovo.txymandroid.activity.MainActivity;
import com.privovo.txymandroid.activity.SaomaBookSelectActivity;
import com.privovo.zxinglib.android.CaptureActivity;
import com.privovo.zxinglib.bean.ZxingConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanTest extends AppTest {

    /**
     * Size of the fake camera frame. The QR code is encoded at the same size, so its modules map
     * one to one onto the frame's luminance pixels.
     */
    private static final int W = 640;
    private static final int H = 480;

    @Test
    public void bookCodeOpensItsDetail() throws Exception {
        scan("txym00000012");

        Intent next = nextStarted();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        // The digits after "txym" become the int extra, with leading zeros dropped, so 00000012
        // gives 12.
        assertEquals(12, next.getIntExtra("book_id", 0));
    }

    @Test
    public void code57OpensBookSelection() throws Exception {
        scan("txym00000057");

        // Code 57 goes to the selection screen instead of the book detail that code 12 opens.
        assertEquals(SaomaBookSelectActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void otherTextIsNotRecognised() throws Exception {
        scan("hello");

        waitForToast("无法识别");
    }

    @Test
    public void linkWithFurtherParametersOpensItsBook() throws Exception {
        scan("http://www.publisher.example/book?id=12&from=qr");

        // The id is still taken when more parameters follow it, so id=12&from=qr gives 12.
        assertEquals(12, nextStarted().getIntExtra("book_id", 0));
    }

    @Test
    public void malformedCodesAreNotRecognisedOnEveryScanTab() {
        // Granted before any tap so that every scan button is expected to start the scanner.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        // One code per way of failing: txym followed by letters, a link with no id, and an id that
        // is not a number.
        String[] codes = {"txym0000abcd", "http://www.publisher.example/book", "http://www.bookapp.example/book?id=abc"};
        for (String code : codes) {
            for (int[] tab : SCAN_TABS) {
                // Cleared so that a toast left by the previous tab or code cannot satisfy this
                // wait.
                ShadowToast.reset();
                // The result is posted against the very intent the tab started, as if
                // CaptureActivity had returned it to that tab.
                shadowOf(main).receiveResult(tapScan(main, tab), Activity.RESULT_OK, new Intent().putExtra("codedContent", code));
                waitForToast("无法识别");
            }
        }
    }

    @Test
    public void tabsMadeAgainWithoutTheirSharedInstanceStillOpenTheScanner() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        // With both fragments' static instance fields null, every tab must still start the
        // scanner, or the assertion in tapScan fails.
        ReflectionHelpers.setStaticField(BookFragment.class, "bookFragment", null);
        ReflectionHelpers.setStaticField(RealInfoFragment.class, "realInfoFragment", null);

        for (int[] tab : SCAN_TABS) {
            tapScan(main, tab);
        }
    }

    /** The tabs with a scan button: the fragment's index in the main screen and the button. */
    private static final int[][] SCAN_TABS = {{0, R.id.iv_sao}, {1, R.id.iv_sao}, {3, R.id.sao}};

    /** Taps a tab's scan button; returns the scanner intent it started. */
    private Intent tapScan(MainActivity main, int[] tab) {
        // Fragments are taken by their index in the fragment manager's list, so the indices in
        // SCAN_TABS follow the order in which the main screen adds them.
        main.getSupportFragmentManager().getFragments().get(tab[0]).getView().findViewById(tab[1]).performClick();
        Intent captureIntent = nextStarted();
        assertEquals(CaptureActivity.class.getName(), captureIntent.getComponent().getClassName());
        return captureIntent;
    }

    /**
     * Taps scan on the home tab, shows the scanner a frame without a code and then one with the
     * text, and hands the scanner's result back to the main screen.
     */
    private void scan(String text) throws Exception {
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent captureIntent = tapScan(main, SCAN_TABS[0]);
        // The scanner must receive its configuration as a serialized ZxingConfig extra.
        assertTrue(captureIntent.getSerializableExtra("zxingConfig") instanceof ZxingConfig);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, captureIntent).setup().get();
        // The scanner's private camera is read so that its shadow can feed preview frames in place
        // of real hardware.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        ShadowCamera shadowCamera = Shadow.extract(camera);

        // A blank frame holds no code, so the scanner must keep running rather than finish without
        // a result.
        shadowCamera.invokePreviewCallback(frame(null));
        assertFalse(capture.isFinishing());

        shadowCamera.invokePreviewCallback(frame(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, W, H)));
        // Decoding the frame must finish the scanner with RESULT_OK and with the text unchanged
        // under codedContent.
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        Intent result = shadowOf(capture).getResultIntent();
        assertEquals(text, result.getStringExtra("codedContent"));

        shadowOf(main).receiveResult(captureIntent, Activity.RESULT_OK, result);
    }

    /** An NV21 preview frame: the code's modules black, the rest white; no code gives a white frame. */
    private static byte[] frame(BitMatrix code) {
        // NV21 holds a full W×H luminance plane followed by an interleaved chroma plane of half
        // that size, so 640×480×3/2 = 460800 bytes.
        byte[] nv21 = new byte[W * H * 3 / 2];
        // Chroma 128 is neutral, so the frame carries no colour and only the luminance written
        // below matters.
        Arrays.fill(nv21, W * H, nv21.length, (byte) 128);
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                // A set module becomes 0 (black) and everything else 255 (white). BitMatrix.get
                // takes x before y, and the code was encoded at W×H, so every pixel has a module
                // to read.
                nv21[y * W + x] = code != null && code.get(x, y) ? 0 : (byte) 255;
            }
        }
        return nv21;
    }
}
