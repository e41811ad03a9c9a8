/*
 * Shows the current name from the "name" extra in an edit box and saves it through
 * ModifyNamePresneter for MyApp.appUserId. The success callback toasts and writes the returned
 * name into the shared user. The presenter is created and bound in onCreate and released in
 * onDestroy.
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
import com.privovo.txymandroid.presenter.ModifyNamePresneter;
import com.privovo.txymandroid.pv.ModifyNamePv;
import com.privovo.txymandroid.pv.PresentView;

/**
 * Edits the user's name, as NickEditActivity edits the nickname.
 */
public class NameEditActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_back;
    private EditText et_name;
    private TextView tv_savename;
    private ModifyNamePresneter modifyNamePresneter;
    /**
     * Updating the shared user lets MyInfoActivity show the new name in onResume.
     */
    private PresentView mModifyNamePv = new ModifyNamePv() {
        @Override
        public void onSuccess(String name) {
            showToast("修改成功");
            // Uses the name passed to the callback, not the edit box text.
            MyApp.user.setName(name);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_name_edit);
        et_name = findViewById(R.id.et_name);
        tv_savename = findViewById(R.id.tv_savename);
        tv_savename.setOnClickListener(this);

        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        Intent intent = getIntent();
        // A missing "name" extra leaves the box empty.
        if (intent != null) {
            et_name.setText(intent.getStringExtra("name"));
        }
        modifyNamePresneter = new ModifyNamePresneter(this);
        modifyNamePresneter.onCreate();
        modifyNamePresneter.BindPresentView(mModifyNamePv);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_savename:
                // The text is sent as typed, with no local check. The screen stays open after
                // success, and only the back button closes it.
                modifyNamePresneter.modifyName(MyApp.appUserId, et_name.getText().toString(), true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        modifyNamePresneter.onDestroy();
    }
}
