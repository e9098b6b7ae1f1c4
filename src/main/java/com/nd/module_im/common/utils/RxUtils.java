package com.nd.module_im.common.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * RxJava helpers of the IM module.
 */
public final class RxUtils {
    private RxUtils() {
    }

    /** Runs the action on the main thread (posted to it). */
    public static void startActionOnMainThread(final Action0 action) {
        Observable.just(null).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                action.call();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }
}
