/*
 * Scans codes from the live camera preview. onResume opens the camera and surfaceCreated marks the
 * surface ready, and whichever comes second starts the preview, tracked by hasSurface and by
 * camera being non-null. Each preview frame goes to onPreviewFrame, which hands hits to
 * onImageDecodeSuccess and misses to onImageDecodeFailed. onPause stops and releases the camera,
 * so the next resume opens it again.
 */
package com.privovo.zxinglib.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.privovo.txymandroid.R;
import com.privovo.zxinglib.bean.ZxingConfig;
import com.privovo.zxinglib.decode.DecodeImgCallback;

import java.io.IOException;

/**
 * 扫码界面: shows the camera preview and decodes every preview frame (NV21) with zxing. On a hit it
 * returns the text under the result extra "codedContent" with RESULT_OK; back cancels.
 */
public class CaptureActivity extends Activity implements DecodeImgCallback, SurfaceHolder.Callback, Camera.PreviewCallback {

    private ZxingConfig config;
    private SurfaceView surfaceView;
    private boolean hasSurface;
    private Camera camera;
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        config = (ZxingConfig) getIntent().getSerializableExtra("zxingConfig");
        // Without a config extra the defaults apply: both flags are false, so there is no beep and
        // no vibration.
        if (config == null) {
            config = new ZxingConfig();
        }
        surfaceView = findViewById(R.id.preview_view);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        camera = Camera.open();
        // This only rotates the shown preview; the frame data keeps the sensor's orientation.
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        if (hasSurface) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The callback is cleared before release so that no frame arrives for a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // Callbacks come on the main thread's looper because open ran there, so decoding also runs
        // on the main thread. The source reads the first width*height bytes, the Y plane of NV21;
        // for 1280x720 that is 921600 bytes.
        Camera.Size size = cam.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            onImageDecodeSuccess(reader.decode(new BinaryBitmap(new HybridBinarizer(source))));
        } catch (NotFoundException e) {
            // decode throws NotFoundException when a frame has no readable code; that is the usual
            // case, and the next frame tries again.
            onImageDecodeFailed();
        }
    }

    @Override
    public void onImageDecodeSuccess(Result result) {
        // 不再接收后续帧
        camera.setPreviewCallback(null);
        if (config.isPlayBeep()) {
            // The tone lasts 150 ms and the vibration 200 ms.
            new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME).startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        if (config.isShake()) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
        }
        setResult(RESULT_OK, new Intent().putExtra("codedContent", result.getText()));
        finish();
    }

    @Override
    public void onImageDecodeFailed() {
        // 本帧没有识别到二维码，继续等待下一帧
    }
}
