/*
 * Shows the signed-in user's portrait, nickname, name and yry field from MyApp.user, opens an
 * editor screen for each text field, and replaces the portrait. Tapping the portrait first checks
 * storage permission on API 23 and up. It then shows a dialog whose gallery and camera buttons are
 * handled by the same onClick. Either source ends in a crop started by FileUtils.startPhotoZoom,
 * and the crop result goes to savePic, which shows the image at once and uploads it through
 * UpdateUserHeadPresenter. The shared imgUri carries the picture between steps: startCamera or the
 * gallery result sets it, and the crop and, on API 28 and up, savePic read it.
 */
package com.privovo.txymandroid.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.privovo.txymandroid.MyApp;
import com.privovo.txymandroid.R;
import com.privovo.txymandroid.presenter.UpdateUserHeadPresenter;
import com.privovo.txymandroid.pv.PresentView;
import com.privovo.txymandroid.pv.UpdateUserHeadPv;
import com.privovo.txymandroid.util.DensityUtil;
import com.privovo.txymandroid.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 个人信息
 */

public class MyInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_back;
    //照相
    private static final int REQUESTCODE_CAREMA = 22;
    //从相册里选择相片
    private static final int REQUESTCODE_PICK = 21;

    /**
     * cameraFile is set only by startCamera and tested in onActivityResult before cropping;
     * iconFile is the saved crop that savePic uploads.
     */
    private File iconFile, cameraFile;//头像文件和相机文件
    /**
     * Request codes matched in onActivityResult must differ from each other and from
     * FileUtils.REQUESTCODE_CUTTING, because the switch there would not compile with duplicate
     * case labels; this one is matched, but its case does nothing.
     */
    private static final int INTENT_REQ_INTRO = 11;

    /**
     * Holds the image the next step works on: the camera output URI or the picked gallery URI. The
     * crop reads it, and savePic reads it back on API 28 and up, so each new capture or pick
     * replaces the previous value.
     */
    private Uri imgUri;// 构建Uri

    /**
     * Set each time setUserIcon shows the chooser; the dialog button cases in onClick dismiss it,
     * so they rely on setUserIcon having run first.
     */
    private AlertDialog dialog;

    private RelativeLayout nick_rl;
    private TextView tv_nick;
    private RelativeLayout name_rl;
    private TextView tv_name;
    private RelativeLayout yry_rl;//药认识
    private TextView tv_yry;
    private SimpleDraweeView sdv_userhead;
    private UpdateUserHeadPresenter updateUserHeadPresenter;
    /**
     * Request codes passed to requestPermissions for the storage and camera permission prompts.
     */
    private static final int REQ_EXTERNAL_STORAGE = 1;
    private static final int REQ_CAMERA = 2;
    /**
     * Called by the presenter after a successful upload; storing the returned URL in MyApp.user
     * lets onResume load the new portrait the next time this screen resumes.
     */
    private PresentView mupdateUserHeadPv = new UpdateUserHeadPv() {
        @Override
        public void onSuccess(String portraitUrl) {
            MyApp.user.setPortrait_url(portraitUrl);
            showToast("上传头像成功");
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        nick_rl = findViewById(R.id.nick_rl);
        nick_rl.setOnClickListener(this);
        name_rl = findViewById(R.id.name_rl);
        name_rl.setOnClickListener(this);
        yry_rl = findViewById(R.id.yry_rl);
        yry_rl.setOnClickListener(this);

        sdv_userhead = findViewById(R.id.sdv_userhead);

        tv_nick = findViewById(R.id.tv_nick);
        tv_name = findViewById(R.id.tv_name);
        tv_yry = findViewById(R.id.tv_yry);
        sdv_userhead.setOnClickListener(this);

        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        // Created and bound here so that savePic can upload on any later crop result.
        updateUserHeadPresenter = new UpdateUserHeadPresenter(this);
        updateUserHeadPresenter.onCreate();
        updateUserHeadPresenter.BindPresentView(mupdateUserHeadPv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so values the editor screens write back into MyApp.user appear
        // on return.
        sdv_userhead.setImageURI(MyApp.user.getPortrait_url());
        // An appUserId of 0 is treated as a guest: only the nickname label is set, to the guest
        // text, and the other labels keep their layout text. An empty value falls back to a
        // placeholder, either the unnamed-nickname text or the not-filled-in text.
        if (MyApp.appUserId != 0) {
            if (MyApp.user != null && !MyApp.user.getNickname().isEmpty()) {
                tv_nick.setText(MyApp.user.getNickname());
            } else {
                tv_nick.setText("未命名昵称");
            }
            if (MyApp.user != null && !MyApp.user.getName().isEmpty()) {
                tv_name.setText(MyApp.user.getName());
            } else {
                tv_name.setText("未填写");
            }
            if (MyApp.user != null && !MyApp.user.getYry().isEmpty()) {
                tv_yry.setText(MyApp.user.getYry());
            } else {
                tv_yry.setText("未填写");
            }
        } else {
            tv_nick.setText("游客");

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.nick_rl:
                // intent is declared in this case and reused by the later cases, which works
                // because switch cases share one scope and each case assigns it before use. The
                // label text passed as the starting value may be a placeholder.
                Intent intent = new Intent(this, NickEditActivity.class);
                intent.putExtra("nick", tv_nick.getText().toString());
                startActivity(intent);
                break;
            case R.id.name_rl:
                intent = new Intent(this, NameEditActivity.class);
                intent.putExtra("name", tv_name.getText().toString());
                startActivity(intent);
                break;
            case R.id.yry_rl:
                intent = new Intent(this, YryEditActivity.class);
                intent.putExtra("yry", tv_yry.getText().toString());
                startActivity(intent);
                break;
            case R.id.sdv_userhead:
                // On API 23 and up, missing read access only sends the permission request with
                // REQ_EXTERNAL_STORAGE, and the chooser is not shown in that branch. Below 23 the
                // chooser opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //检查读写存储卡权限
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        //申请读写存储卡权限
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_EXTERNAL_STORAGE);
                    } else {
                        setUserIcon();
                    }
                } else {
                    setUserIcon();
                }

                break;
            case R.id.dialog_photo_tv://打开相册
                dialog.dismiss();
                intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(intent, REQUESTCODE_PICK);
                break;
            case R.id.dialog_camera_tv://打开相机
                dialog.dismiss();
                // Same runtime check as for storage, but for the camera; startCamera runs only
                // when permission is already held or the device is below API 23.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //检查相机权限
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        //申请相机权限
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQ_CAMERA);
                    }else{
                        startCamera();
                    }

                }else{
                    startCamera();
                }

                break;
            case R.id.dialog_cancel:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    private void setUserIcon() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_upload_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // show() returns the dialog, which is kept so that its buttons can dismiss it; all three
        // buttons route back to onClick.
        dialog = builder.setView(dialogView).show();
        dialogView.findViewById(R.id.dialog_photo_tv).setOnClickListener(this);
        dialogView.findViewById(R.id.dialog_camera_tv).setOnClickListener(this);
        dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(this);
    }


    private void startCamera() {
        //为拍摄的图片创建一个文件
        cameraFile = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera", FileUtils.getImageNameByTime() + ".jpg");
        // From API 24 on, a content URI from the FileProvider authority is needed to hand the file
        // to the camera app, and that authority string must match the provider declared for the
        // app. Older versions pass a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imgUri = FileProvider.getUriForFile(this, "com.privovo.txymandroid.fileprovider", cameraFile);//通过FileProvider创建一个content类型的Uri
        } else {
            imgUri = Uri.fromFile(cameraFile);
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri); //指定图片输出地址
        // Lets the camera app write the photo into the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUESTCODE_CAREMA);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case INTENT_REQ_INTRO:

                break;
            case REQUESTCODE_CAREMA:
                // Only crops when a camera file was prepared here and a photo was taken. The crop
                // reads from the same imgUri the camera wrote to.
                if (cameraFile != null && resultCode == RESULT_OK) {
                    FileUtils.startPhotoZoom(this, imgUri);
                }
                break;
            case REQUESTCODE_PICK:
                // A cancelled pick returns no data, so nothing is cropped.
                if (data == null || data.getData() == null) {
                    return;
                }
                imgUri = data.getData();
                FileUtils.startPhotoZoom(this, imgUri);
                break;
            case FileUtils.REQUESTCODE_CUTTING://剪切图片返回
                // The crop result goes to savePic only when the crop returned an Intent.
                if (data != null) {
                    savePic(data);
                }
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void savePic(Intent intent) {
        Bitmap bitmap = null;
        // On API 28 and up, the cropped bitmap is read back from imgUri; a file that can't be read
        // is reported and nothing is set. Older versions take it from the "data" extra, and a
        // missing image there leaves bitmap null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try (InputStream in = getContentResolver().openInputStream(imgUri)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
                showToast("图片读取失败");
                return;
            }
        } else {
            Bundle extras = intent.getExtras();
            //获取裁剪后的图片，并在ImageView上显示
            if (extras != null) {
                bitmap = extras.getParcelable("data");

            }
        }


        //显示圆角图片
        BitmapDrawable mBitmapDrawable = new BitmapDrawable(getResources(), bitmap);
        // The bitmap becomes the placeholder of a new hierarchy with rounded corners, so the view
        // shows the crop at once, before the upload finishes. The corner radius is whatever
        // DensityUtil.dip2px returns for 10.
        RoundingParams roundingParams = new RoundingParams();
        //设置图像圆角
        roundingParams.setCornersRadius(DensityUtil.dip2px(this, 10));
        GenericDraweeHierarchy genericDraweeHierarchy = GenericDraweeHierarchyBuilder.newInstance(getResources())
                .setRoundingParams(roundingParams).build();
        genericDraweeHierarchy.setRoundingParams(roundingParams);
        genericDraweeHierarchy.setPlaceholderImage(mBitmapDrawable);
        sdv_userhead.setHierarchy(genericDraweeHierarchy);
        // FileUtils.savePicture writes the bitmap to a file; a null result skips the upload and
        // leaves only the local preview.
        iconFile = FileUtils.savePicture(bitmap);

        if (iconFile!=null){
            // Both parts are okhttp3 request bodies: the image file as multipart/form-data and the
            // user id as text with no media type. On success the presenter reports back through
            // mupdateUserHeadPv.
            RequestBody requestImgFile = RequestBody.create(MediaType.parse("multipart/form-data"), iconFile);
            RequestBody userid=RequestBody.create(null, String.valueOf(MyApp.appUserId));
            updateUserHeadPresenter.updateUserHead(userid,requestImgFile,true);
        }
    }

    //sd模块有关
    public void createSDCardDir() {
        // Creates the same DCIM/Camera folder that startCamera writes into, and only when external
        // storage is mounted and the folder is missing.
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            // 创建一个文件夹对象，赋值为外部存储器的目录
            String sdcardPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera";
            File path = new File(sdcardPath);
            // 判断sd卡上的文件夹是否存在
            if (!path.exists()) {
                path.mkdirs();
            }
        }
    }
}
