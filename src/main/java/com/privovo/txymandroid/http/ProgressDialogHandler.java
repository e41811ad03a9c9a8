/*
 * Runs a loading dialog on the main thread through messages, so code on any thread can show it by
 * sending 1 or hide it by sending 2. The dialog is created on the first show and dropped on
 * dismiss, so the next show builds a fresh one. Cancelling it forwards to the
 * ProgressCancelListener.
 */
package com.privovo.txymandroid.http;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.privovo.txymandroid.weight.LoadDialogOld;

/**
 * Message 1 shows the loading dialog (only when showProgress is set), message 2 dismisses it.
 * Cancelling the dialog tells the listener, which stops its request.
 */
public class ProgressDialogHandler extends Handler {
    private LoadDialogOld mDialog;
    private final Context context;
    private final ProgressCancelListener mProgressCancelListener;
    private final boolean cancelable;
    private final boolean showProgress;

    public ProgressDialogHandler(Context context, ProgressCancelListener listener, boolean cancelable, boolean showProgress) {
        // Bound to the main looper, so handleMessage always runs on the UI thread, whichever
        // thread builds this handler or posts to it.
        super(Looper.getMainLooper());
        this.context = context;
        this.mProgressCancelListener = listener;
        this.cancelable = cancelable;
        this.showProgress = showProgress;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (showProgress) {
                    if (mDialog == null) {
                        mDialog = new LoadDialogOld(context);
                        mDialog.setCancelable(cancelable);
                        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                mProgressCancelListener.onCancelProgress();
                            }
                        });
                    }
                    // A second show while the dialog is up does nothing, so repeated 1 messages
                    // still produce a single dialog.
                    if (!mDialog.isShowing()) {
                        mDialog.show();
                    }
                }
                break;
            case 2:
                if (mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                }
                break;
        }
    }
}
