/*
 * Lets the user edit their nickname. The field starts with the text MyInfoActivity passed as the
 * nick extra, and the save button sends the user id and the typed text through
 * ModifyNickNamePresneter. On success the callback copies the new nickname into MyApp.user, which
 * MyInfoActivity reads again when it resumes.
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
import com.privovo.txymandroid.presenter.ModifyNickNamePresneter;
import com.privovo.txymandroid.pv.ModifyNickNamePv;
import com.privovo.txymandroid.pv.PresentView;

public class NickEditActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_back;
    private EditText et_nick;
    private TextView tv_savenick;
    private ModifyNickNamePresneter modifyNickNamePresneter;
    /**
     * Runs only after the presenter reports success; the screen stays open until the back button
     * is pressed.
     */
    private PresentView mModifyNickNamePv=new ModifyNickNamePv() {
        @Override
        public void onSuccess(String nickname) {
            showToast("修改成功");
            MyApp.user.setNickname(nickname);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nick_edit);
        et_nick =findViewById(R.id.et_nick);
        tv_savenick = findViewById(R.id.tv_savenick);
        tv_savenick.setOnClickListener(this);

        img_back =findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        Intent intent = getIntent();
        if (intent !=null){
            // The passed text may be a placeholder shown on the profile screen, and it then
            // appears here as the starting value.
            et_nick.setText(intent.getStringExtra("nick"));
        }
        modifyNickNamePresneter=new ModifyNickNamePresneter(this);
        modifyNickNamePresneter.onCreate();
        modifyNickNamePresneter.BindPresentView(mModifyNickNamePv);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_savenick:
                // Sends the text exactly as typed, with no trimming.
                modifyNickNamePresneter.modifyNickName(MyApp.appUserId,et_nick.getText().toString(),true);
                break;
        }
    }


}
