package com.nd.hy.android.sdp.qa.view.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The schedulers of the component's requests: the work on an I/O thread, the result on the main thread.
 */
public final class RxUtil {

    private RxUtil() {
    }

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /** The same as applySchedulers: the pages' bound requests. */
    public static <T> Observable.Transformer<T, T> applySchedulersIO() {
        return applySchedulers();
    }
}
