/*
 * Splash screen that chooses between a four-page first-run guide and an automatic login. initView
 * reads the isFirstRun preference. On the first launch it clears the flag and shows the ViewPager,
 * whose last page reveals a button that opens MainActivity. On later launches it shows the splash
 * image and loads the saved userid and token. A background thread then waits one second before
 * posting to handler, which asks LoginedPreseter to log in, and the login callback stores the user
 * in MyApp and opens MainActivity.
 */
package com.privovo.txymandroid.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.privovo.txymandroid.MyApp;
import com.privovo.txymandroid.R;
import com.privovo.txymandroid.adapter.MyPagerAdapter;
import com.privovo.txymandroid.model.User;
import com.privovo.txymandroid.presenter.LoginedPreseter;
import com.privovo.txymandroid.pv.LoginedPv;
import com.privovo.txymandroid.pv.PresentView;
import com.privovo.txymandroid.util.AppSpUtils;

import java.util.ArrayList;

/**
 * 欢迎界面
 */

public class WelcomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private SimpleDraweeView guideSdv;
    private ImageView experienceIv;


    /**
     * The four guide pages in display order; built only on a first run.
     */
    private ArrayList<View> aList;

    private boolean isFirstRun;
    /**
     * Credentials sent with the delayed login; set to 0 and "0" on a first run, where no login is
     * started.
     */
    private int userid;
    private String token;
    private static final String TAG = "WelcomeActivity";

    private ViewPager guideVp;

    private LoginedPreseter mLoginedPreseter = new LoginedPreseter(this);

    /**
     * Built on the main thread, so this runs on the main thread after the one-second wait. Unless
     * the user has left the splash by then, it tries to log in with the saved userid and token.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (isFinishing()) {
                return;
            }
            mLoginedPreseter.logined(userid,token);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome);
        guideVp = findViewById(R.id.guide_vp);
        guideSdv = findViewById(R.id.guide_sdv);
        experienceIv = findViewById(R.id.experience_iv);
        experienceIv.setOnClickListener(this);
        setStatusBarColor();

        // initView runs before the presenter is bound below, which works because the login call is
        // sent only after the one-second delay.
        initView();

        mLoginedPreseter.onCreate();
        mLoginedPreseter.BindPresentView(mLoginedPv);
    }

    private void initView() {

        isFirstRun = AppSpUtils.getValueFromPrefrences("isFirstRun", true);
        if (isFirstRun) {

            userid = 0;
            token = "0";

            guideSdv.setVisibility(View.GONE);
            guideVp.setVisibility(View.VISIBLE);

            // The flag is cleared as soon as the guide is shown, so the guide appears once even if
            // the user leaves before the last page.
            AppSpUtils.setValueToPrefrences("isFirstRun", false);
            aList = new ArrayList<View>();
            LayoutInflater inflater = getLayoutInflater();
            aList.add(inflater.inflate(R.layout.view_one, null, false));
            aList.add(inflater.inflate(R.layout.view_two, null, false));
            aList.add(inflater.inflate(R.layout.view_three, null, false));
            aList.add(inflater.inflate(R.layout.view_four, null, false));

            MyPagerAdapter myPagerAdapter = new MyPagerAdapter(aList, this);
            guideVp.setAdapter(myPagerAdapter);
            guideVp.addOnPageChangeListener(this);
        } else {
            guideVp.setVisibility(View.GONE);
            guideSdv.setVisibility(View.VISIBLE);
            guideSdv.setImageResource(R.mipmap.welcome);
            userid = AppSpUtils.getValueFromPrefrences("userid", 0);
            token = AppSpUtils.getValueFromPrefrences("token", "0");

            startLoginOrMainActivity();

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void startLoginOrMainActivity() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sleeping on a worker thread keeps the main thread free; the empty message
                    // hands control back to handler on the main thread. An interrupt skips the
                    // message, so no login starts.
                    Thread.sleep(1000L);
                    handler.sendEmptyMessage(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // experienceIv is the view registered with this listener here; finishing the splash keeps
        // back from returning to it.
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 3 is the fourth and last guide page, the only one that shows the enter button;
        // swiping back hides it again.
        if (position == 3) {
            experienceIv.setVisibility(View.VISIBLE);
        } else {
            experienceIv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private PresentView mLoginedPv = new LoginedPv() {
        @Override
        public void onSuccess(User user) {
            // Fills both global fields other screens read; the collection buttons treat a nonzero
            // appUserId as logged in.
            MyApp.appUserId = user.getUser_id();
            MyApp.user = user;

            startActivity(MainActivity.class);
            finish();
        }
    };

}
