/*
 * Edits the user's yry text. The field is pre-filled from the yry intent extra. The save button
 * sends the typed text with MyApp.appUserId through ModifyYryPresneter, and on success the
 * returned value is copied into MyApp.user.
 */
package com.privovo.txymandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privovo.txymandroid.MyApp;
import com.privovo.txymandroid.R;
import com.privovo.txymandroid.presenter.ModifyYryPresneter;
import com.privovo.txymandroid.pv.ModifyYryPv;
import com.privovo.txymandroid.pv.PresentView;

/**
 * 编辑并保存用户的 yry 字段
 */

public class YryEditActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_yry;
    private TextView tv_save;
    private ImageView img_back;

    private ModifyYryPresneter modifyYryPresneter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yry_edit);

        et_yry = findViewById(R.id.et_yry);
        tv_save = findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            et_yry.setText(intent.getStringExtra("yry"));
        }

        modifyYryPresneter = new ModifyYryPresneter(this);
        modifyYryPresneter.onCreate();
        modifyYryPresneter.BindPresentView(mModifyYryPv);
    }


    /**
     * Shows a toast and then stores the value returned by the presenter, not the raw field text,
     * in MyApp.user; the screen stays open afterwards.
     */
    private PresentView mModifyYryPv = new ModifyYryPv() {
        @Override
        public void onSuccess(String yry) {
            showToast("修改成功");
            MyApp.user.setYry(yry);
        }
    };

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.img_back: {
                finish();
                break;
            }
            case R.id.tv_save: {

                // The text is sent as typed, with no trimming or empty check, so an empty field is
                // sent as an empty string.
                modifyYryPresneter.modifyYry(MyApp.appUserId, et_yry.getText().toString(), true);

                break;
            }
        }
    }
}
