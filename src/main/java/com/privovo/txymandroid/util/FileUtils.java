/*
 * Helpers for the head image: startPhotoZoom sends an image to the crop screen, and savePicture
 * writes a bitmap as a PNG named by the current time string. The crop result comes back to the
 * calling activity under REQUESTCODE_CUTTING.
 */
package com.privovo.txymandroid.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Head image helpers: file names by time, the crop screen and saving the cropped image.
 */
public class FileUtils {
    /**
     * The crop screen answers with this request code (MyInfoActivity's onActivityResult).
     */
    public static final int REQUESTCODE_CUTTING = 23;

    public static String getImageNameByTime() {
        return TimestampUtils.getTimeString();
    }

    /**
     * Opens the system crop screen on the image, square, 300x300. The cropped image is written
     * back to the same uri and also returned in the "data" extra.
     */
    public static void startPhotoZoom(Activity activity, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Both grants are needed because the crop app reads the source and writes its output to
        // the same uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, REQUESTCODE_CUTTING);
    }

    /**
     * Saves the image as a PNG under DCIM/Camera; null when there is no image or it can't be written.
     */
    public static File savePicture(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // mkdirs returns false when the folder already exists, so its result is not used; if the
        // folder really is missing, opening the stream fails and the method returns null.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        File file = new File(dir, getImageNameByTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is only a hint; PNG is lossless and ignores it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return file;
    }
}
