/*
 * Tests for the my-info screen: editing the name, and setting a portrait from the camera or the
 * album through the crop screen and an upload. The test drives MyInfoActivity through
 * ActivityController so that it can be paused and resumed around the screens it starts, as a real
 * return would. Results from the camera, the picker and the crop screen are fed in by hand with
 * receiveResult. Before each test the FileProvider root cache is emptied so that URIs are built
 * against the current test's storage.
 */
package com.privovo.txymandroid.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.privovo.txymandroid.AppTest;
import com.privovo.txymandroid.MyApp;
import com.privovo.txymandroid.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyInfoActivityTest extends AppTest {

    /** FileProvider keeps its roots in a static cache, but each test has its own external storage. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The cache is read by reflection on a private static field and cleared in place.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void editedNameIsSavedAndShownBackOnMyInfo() {
        logInSeededUser();
        // A controller rather than start() keeps hold of the activity's lifecycle for the pause
        // and resume below.
        ActivityController<MyInfoActivity> info = Robolectric.buildActivity(MyInfoActivity.class,
                new Intent(app, MyInfoActivity.class)).setup();
        TextView name = info.get().findViewById(R.id.tv_name);
        assertEquals("王芳", name.getText().toString());

        info.get().findViewById(R.id.name_rl).performClick();
        Intent edit = nextStarted();
        assertEquals(NameEditActivity.class.getName(), edit.getComponent().getClassName());
        // MyInfoActivity is paused while the name editor runs and resumed afterwards; the new name
        // must appear on resume without restarting the screen.
        info.pause();
        NameEditActivity nameEdit = start(NameEditActivity.class, edit);
        EditText field = nameEdit.findViewById(R.id.et_name);
        assertEquals("王芳", field.getText().toString());
        field.setText("李娜");
        nameEdit.findViewById(R.id.tv_savename).performClick();
        waitForToast("修改成功");

        info.resume();
        assertEquals("李娜", name.getText().toString());
    }

    private MyInfoActivity chooseCameraOnMyInfo() {
        logInSeededUser();
        // The storage and camera permissions are granted up front so that choosing the camera goes
        // straight to the capture intent.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MyInfoActivity info = start(MyInfoActivity.class, new Intent(app, MyInfoActivity.class));
        info.findViewById(R.id.sdv_userhead).performClick();
        // The chooser is the latest dialog, and its camera entry is tapped by id.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_camera_tv).performClick();
        return info;
    }

    @Test
    public void cameraClosedWithoutAPhotoOpensNoCrop() {
        MyInfoActivity info = chooseCameraOnMyInfo();
        IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        // A cancelled capture with no data must not start the crop screen.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(info).getNextStartedActivityForResult());
    }

    @Test
    public void cameraPortraitIsCroppedAndUploaded() throws Exception {
        MyInfoActivity info = chooseCameraOnMyInfo();
        IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera's output URI is a content URI, so the photo is written to the matching file
        // under external storage's DCIM/Camera, named by the URI's last path segment.
        assertEquals("content", photo.getScheme());
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + photo.getLastPathSegment());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // The camera returns RESULT_OK with no data intent; the screen must rely on the URI it
        // gave in EXTRA_OUTPUT.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        // The crop screen writes back over the photo's own URI.
        assertEquals(photo, crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        waitForToast("上传头像成功");
        // The upload answer sets the user's portrait URL, whose path ends in the seeded user's
        // first portrait file.
        assertTrue(MyApp.user.getPortrait_url().endsWith("/portrait/u1_1.png"));
    }

    @Test
    public void albumPortraitIsCroppedUploadedAndShownOnMine() throws Exception {
        logInSeededUser();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // MainActivity is built with a controller so that it can be paused while my-info is open
        // and resumed to check that 我的 shows the new portrait.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup();
        main.get().findViewById(R.id.rb_mine).performClick();
        View mine = main.get().findViewById(R.id.fl_container);
        waitFor("the nickname", () -> shows(mine, "小明妈妈"));
        mine.findViewById(R.id.rl_my_info).performClick();
        main.pause();
        ActivityController<MyInfoActivity> info = Robolectric.buildActivity(MyInfoActivity.class, nextStarted()).setup();

        info.get().findViewById(R.id.sdv_userhead).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.dialog_photo_tv).performClick();
        IntentForResult pick = shadowOf(info.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // The album's image; the crop screen writes its result to the same uri.
        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(picked);
        // The picker's answer carries the chosen image's file URI as the intent data.
        shadowOf(info.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        IntentForResult crop = shadowOf(info.get()).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop intent uses the picked URI both as input and as EXTRA_OUTPUT.
        assertEquals(uri, crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(info.get()).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        waitForToast("上传头像成功");

        String url = MyApp.user.getPortrait_url();
        assertTrue(url, url.endsWith("/portrait/u1_1.png"));
        info.pause();
        main.resume();
        SimpleDraweeView head = mine.findViewById(R.id.sdv_head);
        // The drawee's controller string is checked for the URL because no image is decoded under
        // the test runner; this confirms the resumed 我的 tab asked for the new portrait.
        waitFor("the new portrait on 我的", () -> String.valueOf(head.getController()).contains(url));
    }
}
