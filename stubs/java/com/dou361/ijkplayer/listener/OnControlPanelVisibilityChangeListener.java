// Stand-in for com.dou361.ijkplayer.listener.OnControlPanelVisibilityChangeListener (ijkplayer
// PlayerView library by dou361): reports whether the player's control panel is showing.
package com.dou361.ijkplayer.listener;

public interface OnControlPanelVisibilityChangeListener {
    void change(boolean isShowing);
}
