package com.nd.module_emotionmall.util;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The part's Rx helpers: work on the io threads with the results on the main thread, and the subscriptions that a
 * presenter cancels when its screen goes.
 */
public final class RxUtils2 {

    private RxUtils2() {
    }

    /** Subscribes on the io threads and observes on the main thread. */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> Observable.Transformer<T, T> applyIoMainSchedulers() {
        return applySchedulers();
    }

    public static <T> Observable.Transformer<T, T> ioToMain() {
        return applySchedulers();
    }

    /** The given composite while it is live, else a new one. */
    public static CompositeSubscription ensureComposite(CompositeSubscription subscription) {
        if (subscription == null || subscription.isUnsubscribed()) {
            return new CompositeSubscription();
        }
        return subscription;
    }

    public static CompositeSubscription ensureCompositeSubscription(CompositeSubscription subscription) {
        return ensureComposite(subscription);
    }

    public static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
