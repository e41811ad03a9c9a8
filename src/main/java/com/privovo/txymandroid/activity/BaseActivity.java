/*
 * Base for the app's screens. Each screen is added to ActivityCollector in onCreate and removed in
 * onDestroy, so subclasses must call both super methods. It also gives toast, plain-start and
 * status-bar shortcuts.
 */
package com.privovo.txymandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.privovo.txymandroid.R;
import com.privovo.txymandroid.util.ActivityCollector;

/**
 * Every screen registers with ActivityCollector, so that ActivityCollector.finishAll() closes them all.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Overloads the framework's startActivity(Intent) for screens that need no extras.
     */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void setStatusBarColor() {
        // Window.setStatusBarColor exists only from API 21 onwards.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.app_status_bar));
    }

    /**
     * Left empty so subclasses can register this as their click listener and still call
     * super.onClick harmlessly.
     */
    @Override
    public void onClick(View v) {
    }
}
