// Stand-in for com.dou361.ijkplayer.widget.PlayerView (ijkplayer PlayerView library by dou361).
// A video player is a renderer, so this stand-in decodes no video: it only keeps the title, the
// source and the playback state, never goes full screen, and reports its control panel as showing.
package com.dou361.ijkplayer.widget;

import android.app.Activity;
import android.content.res.Configuration;
import android.widget.ImageView;

import com.dou361.ijkplayer.listener.OnControlPanelVisibilityChangeListener;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;

public class PlayerView {

    private final ImageView mThumbnail;
    private String mTitle;
    private String mPlaySource;
    private boolean mStarted = false;
    private boolean mPaused = false;
    private boolean mDestroyed = false;

    public PlayerView(Activity activity) {
        mThumbnail = new ImageView(activity);
    }

    public PlayerView setTitle(String title) {
        mTitle = title;
        return this;
    }

    /**
     * Ignores its argument in this stub, whereas the library's player applies it to its video view
     * or controls. The same holds for hideMenu, forbidTouch and hideCenterPlayer.
     */
    public PlayerView setScaleType(int scaleType) {
        return this;
    }

    public PlayerView hideMenu(boolean isHide) {
        return this;
    }

    public PlayerView forbidTouch(boolean forbidTouch) {
        return this;
    }

    public PlayerView hideCenterPlayer(boolean isHide) {
        return this;
    }

    /** Hands the player's own thumbnail view to the listener right away. */
    public PlayerView showThumbnail(OnShowThumbnailListener onShowThumbnailListener) {
        if (onShowThumbnailListener != null) {
            onShowThumbnailListener.onShowThumbnail(mThumbnail);
        }
        return this;
    }

    public PlayerView setPlaySource(String url) {
        mPlaySource = url;
        return this;
    }

    /** The control panel counts as showing from the start, so the listener hears true at once. */
    public PlayerView setOnControlPanelVisibilityChangListenter(OnControlPanelVisibilityChangeListener listener) {
        if (listener != null) {
            listener.change(true);
        }
        return this;
    }

    public PlayerView startPlay() {
        if (!mDestroyed) {
            mStarted = true;
            mPaused = false;
        }
        return this;
    }

    public void onPause() {
        mPaused = true;
    }

    public void onResume() {
        mPaused = false;
    }

    public void onDestroy() {
        mDestroyed = true;
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** Returns false: this stand-in is never full screen, so the back press is not consumed. */
    public boolean onBackPressed() {
        return false;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getPlaySource() {
        return mPlaySource;
    }

    public boolean isPlaying() {
        return mStarted && !mPaused && !mDestroyed;
    }
}
