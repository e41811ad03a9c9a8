/*
 * Loading dialog in the loadingDialog style that shows a message over a semi-transparent card;
 * setTitle can change the message before or after the dialog is shown.
 */
package com.privovo.txymandroid.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.widget.TextView;

import com.privovo.txymandroid.R;

public class LoadDialogOld extends Dialog {

    private TextView tv;
    public LoadDialogOld(Context context) {
        super(context, R.style.loadingDialog);
    }

    private LoadDialogOld(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        // tv is only assigned here, so it stays null until the dialog has been created.
        tv = findViewById(R.id.dialog_load_tv);
        tv.setText("正在加载...");

        // 设置透明度

        CardView cardView = findViewById(R.id.cardview) ;
        Drawable drawable = cardView.getBackground();
        // Alpha 150 of 255 leaves the card background about 59% opaque.
        drawable.setAlpha(150);

    }

    public void setTitle(String message){
        // Creates the dialog's views first if it has not been shown yet.
        create();
        tv.setText(message);
    }
}
