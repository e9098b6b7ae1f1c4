// Stand-in for the IM common library's RxJava helper (com.nd.sdp.im.common.utils.rx): subscribes without letting an
// error escape, tells and ends a subscription that may be null, works in the background for the main thread and runs
// an action on the main thread.
package com.nd.sdp.im.common.utils.rx;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Action1;

public final class RxJavaUtils {
    private RxJavaUtils() {
    }

    public static <T> Subscription safeSubscribe(Observable<T> observable) {
        return observable.subscribe(new Action1<T>() {
            @Override
            public void call(T t) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    public static boolean isSubscribed(Subscription subscription) {
        return subscription != null && !subscription.isUnsubscribed();
    }

    public static void doUnsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public static <T> Observable.Transformer<T, T> applyDefaultSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /** Runs the action on the main thread: at once when called there, else posted to it. */
    public static void startActionOnMainThread(rx.functions.Action0 action) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            action.call();
        } else {
            AndroidSchedulers.mainThread().createWorker().schedule(action);
        }
    }
}
