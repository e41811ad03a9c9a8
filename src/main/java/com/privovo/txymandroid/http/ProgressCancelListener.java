/*
 * Single callback that ProgressSubscriber implements to unsubscribe on cancel.
 */
package com.privovo.txymandroid.http;

public interface ProgressCancelListener {
    void onCancelProgress();
}
