package com.privovo.txymandroid.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.privovo.txymandroid.AppTest;
import com.privovo.txymandroid.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

public class MyInfoActivityTest extends AppTest {

    @Test
    public void editedNameIsSavedAndShownBackOnMyInfo() {
        logInSeededUser();
        ActivityController<MyInfoActivity> info = Robolectric.buildActivity(MyInfoActivity.class,
                new Intent(app, MyInfoActivity.class)).setup();
        TextView name = info.get().findViewById(R.id.tv_name);
        assertEquals("王芳", name.getText().toString());

        info.get().findViewById(R.id.name_rl).performClick();
        Intent edit = nextStarted();
        assertEquals(NameEditActivity.class.getName(), edit.getComponent().getClassName());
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
}
