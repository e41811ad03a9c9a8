/*
 * Requests or releases transient music-stream audio focus through AudioManager and reports whether
 * the system granted the change.
 */
package com.privovo.txymandroid.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

public class MediaUtils {

    private MediaUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public static boolean muteAudioFocus(Context context, boolean bMute) {
        boolean bool = false;
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (bMute) {
            // No focus-change listener is passed, so later focus losses are never observed;
            // transient gain asks other players to give up audio only briefly.
            int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            bool = (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result);
        } else {
            // Abandoning with a null listener matches the null listener used in the request above.
            int result = am.abandonAudioFocus(null);
            bool = (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result);
        }
        return bool;
    }

}
