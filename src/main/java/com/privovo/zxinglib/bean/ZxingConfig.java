/*
 * Serializable settings for the scanner with two flags, both false by default; CaptureActivity
 * reads them on a hit to decide on the beep and the vibration.
 */
package com.privovo.zxinglib.bean;

import java.io.Serializable;

/**
 * Scanner settings, passed to CaptureActivity under the intent extra "zxingConfig".
 */
public class ZxingConfig implements Serializable {

    /**
     * Fixed so that the serialized form does not depend on a computed id.
     */
    private static final long serialVersionUID = 1L;

    /** 扫描成功时是否播放提示音 */
    private boolean playBeep;
    /** 扫描成功时是否震动 */
    private boolean shake;

    public boolean isPlayBeep() {
        return playBeep;
    }

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public boolean isShake() {
        return shake;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }
}
