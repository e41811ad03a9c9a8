/*
 * Wraps an RxJava 1 Subscriber so a network request shows a progress dialog while it runs and
 * turns failures into feedback for the user. onStart posts message 1 to a ProgressDialogHandler.
 * The first of onCompleted or onError posts message 2 and drops the handler, so any later show or
 * dismiss does nothing. onError maps timeouts, connection failures and APIException codes to
 * toasts, and for some codes it clears the stored login and opens another screen. onNext ignores
 * values, so callers that need results must override it.
 */
package com.privovo.txymandroid.http;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.privovo.txymandroid.MyApp;
import com.privovo.txymandroid.activity.BindPhoneActivity;
import com.privovo.txymandroid.activity.LoginActivity;
import com.privovo.txymandroid.pv.PresentView;
import com.privovo.txymandroid.util.APIException;
import com.privovo.txymandroid.util.ActivityCollector;
import com.privovo.txymandroid.util.AppSpUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {

    private PresentView mPresentView;
    /**
     * Set to null after the first dismissal; both dialog helpers check for null before posting.
     */
    private ProgressDialogHandler mProgressDialogHandler;

    private Context context;

    public ProgressSubscriber(PresentView presentView, Context context, boolean showProgress) {
        this.mPresentView = presentView;
        this.context = context;
        // The handler is built even when showProgress is false; the subscriber passes itself along
        // with that flag.
        mProgressDialogHandler = new ProgressDialogHandler(context, this, true, showProgress);
    }

    public ProgressSubscriber(Context context, boolean showProgress) {
        // Leaves mPresentView null.
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context, this, true, showProgress);
    }

    // message 1: show the progress dialog
    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(1).sendToTarget();
        }
    }

    // message 2: dismiss the progress dialog
    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(2).sendToTarget();
            // Clearing the reference makes a repeated dismissal, or a show after dismissal, a
            // no-op.
            mProgressDialogHandler = null;
        }
    }

    //用于订阅后显示ProgressDialog
    @Override
    public void onStart() {
        showProgressDialog();
    }

    //当请求完结后隐藏ProgressDialog
    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            Toast.makeText(context, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
        } else if (e instanceof ConnectException) {
            Toast.makeText(context, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
        } else if (e instanceof APIException) {
            APIException apiException = (APIException) e;
            // Codes -1, -11 and -14 each reset MyApp.appUserId, set the stored userid to 0 and
            // token to "0", and re-run RetrofitUtil init before navigating; -1 also finishes every
            // collected activity before it opens LoginActivity.
            if (-1 == apiException.getCode()) {
                MyApp.appUserId = 0;
                AppSpUtils.setValueToPrefrences("userid", 0);
                AppSpUtils.setValueToPrefrences("token", "0");
                RetrofitUtil.getInstance(context).init();
                ActivityCollector.finishAll();
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            } else if (-11 == apiException.getCode()) {
                MyApp.appUserId = 0;
                AppSpUtils.setValueToPrefrences("userid", 0);
                AppSpUtils.setValueToPrefrences("token", "0");
                RetrofitUtil.getInstance(context).init();
                // Unlike -1, open activities are kept; the action extra is "qq" here and "wx" for
                // -14.
                Intent intent = new Intent(context, BindPhoneActivity.class);
                intent.putExtra("action", "qq");
                context.startActivity(intent);
            } else if (-14 == apiException.getCode()) {
                MyApp.appUserId = 0;
                AppSpUtils.setValueToPrefrences("userid", 0);
                AppSpUtils.setValueToPrefrences("token", "0");
                RetrofitUtil.getInstance(context).init();
                Intent intent = new Intent(context, BindPhoneActivity.class);
                intent.putExtra("action", "wx");
                context.startActivity(intent);
            }

            // Runs for every APIException, including the three redirect codes, so code -1 still
            // shows the message followed by its code.
            Toast.makeText(context, e.getMessage() + ",错误码" + apiException.getCode(), Toast.LENGTH_SHORT).show();
            Log.e("xdw", "apiCode=" + apiException.getCode() );
        } else {
            Toast.makeText(context, "未知异常", Toast.LENGTH_SHORT).show();
            Log.e("xdw_error", String.valueOf(e.getMessage()));
        }

        // Dismissal comes last, after any redirect has been started.
        dismissProgressDialog();
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onCancelProgress() {
        if (!this.isUnsubscribed()) {
            // Stops further events; unsubscribing delivers no onCompleted or onError, so this
            // method does not itself post the dismiss message.
            this.unsubscribe();
        }
    }

}
