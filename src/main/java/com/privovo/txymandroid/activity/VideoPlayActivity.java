/*
 * Plays one video from a URL passed in the launching intent and lets a logged-in user add it to
 * their collection. onCreate reads the url, type and id extras, binds the collection presenter to
 * its callback field, then builds and starts the PlayerView in one chain. The collect icon is
 * shown and hidden together with the player's control panel. The lifecycle, configuration and
 * back-button overrides forward to the player, so playback pauses, resumes, rotates and is
 * released along with the activity, and audio focus is muted while paused.
 */
package com.privovo.txymandroid.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dou361.ijkplayer.listener.OnControlPanelVisibilityChangeListener;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.widget.PlayerView;
import com.privovo.txymandroid.MyApp;
import com.privovo.txymandroid.R;
import com.privovo.txymandroid.presenter.AddMyCollectionPresenter;
import com.privovo.txymandroid.pv.AddMyCollectionPv;
import com.privovo.txymandroid.util.MediaUtils;

public class VideoPlayActivity extends BaseActivity {

    private PlayerView player;
    /**
     * Play source handed to PlayerView; it stays null when there is no intent, since no default is
     * set.
     */
    private String m_video_url;

    protected Context mContext;
    /**
     * Content type and id sent with the collection request; both default to 0 when the extras are
     * absent.
     */
    private int mType,mId;

    private AddMyCollectionPresenter addMyCollectionPresenter;
    private ImageView ivShoucang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        mContext = this;

        addMyCollectionPresenter = new AddMyCollectionPresenter(VideoPlayActivity.this);
        addMyCollectionPresenter.onCreate();
        // addMyCollectionPv is assigned by a field initializer, so it already holds its callback
        // when onCreate binds it here.
        addMyCollectionPresenter.BindPresentView(addMyCollectionPv);

        ivShoucang = findViewById(R.id.iv_shoucang);
        ivShoucang.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            m_video_url = intent.getStringExtra("video_url");
            mType = intent.getIntExtra("type",0);
            mId = intent.getIntExtra("id",0);
        }

        //player
        player = new PlayerView(this)
                .setTitle(intent.getStringExtra("name"))
                .setScaleType(0)
                .hideMenu(true)
                .forbidTouch(false)
                .hideCenterPlayer(true)
                .showThumbnail(new OnShowThumbnailListener() {
                    // The image is loaded only while the activity is alive, because Glide.with
                    // rejects a destroyed activity.
                    @Override
                    public void onShowThumbnail(ImageView ivThumbnail) {
                        if (mContext != null && mContext instanceof Activity
                                && !((Activity) mContext).isDestroyed()) {
                            Glide.with(mContext)
                                    .load("http://www.media.example/Public/images/video_default.jpg")
                                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
                                    .into(ivThumbnail);
                        }
                    }
                })
                .setPlaySource(m_video_url)
                .setOnControlPanelVisibilityChangListenter(new OnControlPanelVisibilityChangeListener() {
                    @Override
                    public void change(boolean isShowing) {
                        // Keeps the collect icon in step with the player's controls; INVISIBLE
                        // rather than GONE keeps its space in the layout.
                        if(isShowing){
                            ivShoucang.setVisibility(View.VISIBLE);
                        } else {
                            ivShoucang.setVisibility(View.INVISIBLE);
                        }
                    }
                })
                .startPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.onPause();
        }
        // The flag is true here and false in onResume, so each pause is matched by a resume that
        // undoes it.
        MediaUtils.muteAudioFocus(mContext, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.onResume();
        }
        MediaUtils.muteAudioFocus(mContext, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            player.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance to consume the back press; only when it returns false
        // does the activity handle it and close.
        if (player != null && player.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Bound in onCreate; a successful collection only shows a toast and leaves the icon unchanged.
     */
    private AddMyCollectionPv addMyCollectionPv = new AddMyCollectionPv(){
        @Override
        public void onSuccess(String s) {
            showToast("收藏成功");
        }
    };

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_shoucang: {
                // An appUserId of 0 counts as logged out, so no request is sent and a login prompt
                // toast is shown instead.
                if(MyApp.appUserId != 0) {
                    addMyCollectionPresenter.addMyCollection(MyApp.appUserId,mType,mId, true);
                }else {
                    showToast("请先登录再收藏");
                }
                break;
            }
        }
    }
}
