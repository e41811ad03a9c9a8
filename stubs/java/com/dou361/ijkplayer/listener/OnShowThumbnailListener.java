// Stand-in for com.dou361.ijkplayer.listener.OnShowThumbnailListener (ijkplayer PlayerView library
// by dou361): lets the caller load the thumbnail image of the player.
package com.dou361.ijkplayer.listener;

import android.widget.ImageView;

public interface OnShowThumbnailListener {
    void onShowThumbnail(ImageView ivThumbnail);
}
