package com.privovo.txymandroid.pv;

/**
 * 实现这个接口的pv，都要在Activity中通过presenter进行绑定
 */
public interface PresentView {
}
