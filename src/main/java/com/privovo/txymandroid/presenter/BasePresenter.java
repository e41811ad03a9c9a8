/*
 * Ties each request's subscription to the presenter's life: onCreate makes the container,
 * addSubscription runs an Observable on an IO thread and delivers to the main thread, and
 * onDestroy cancels everything at once.
 */
package com.privovo.txymandroid.presenter;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Requests run on an IO thread and deliver on the main thread; onDestroy unsubscribes them all.
 */
public abstract class BasePresenter implements Presenter {
    private CompositeSubscription mCompositeSubscription;

    @Override
    public void onCreate() {
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onDestroy() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    public <T> void addSubscription(Observable<T> observable, Subscriber<T> subscriber) {
        // onCreate must run first, or the container is still null here; after onDestroy, a
        // subscription added to the unsubscribed container is cancelled at once.
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }
}
