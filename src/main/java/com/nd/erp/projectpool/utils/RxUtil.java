/*
 * Runs a given OnSubscribe on the TransThreadsPool executor and delivers its results on the
 * Android main thread. It returns the Subscription so the caller can unsubscribe.
 */
package com.nd.erp.projectpool.utils;

import android.util.Log;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxUtil {
    public static <T> Subscription doAsync(Observable.OnSubscribe<T> onSubscribe, Subscriber<? super T> subscriber) {
        Observable<T> tObservable = Observable
                .create(onSubscribe)
                .subscribeOn(Schedulers.from(TransThreadsPool.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread());
        // With no subscriber given, a default one is used that only logs each event, so errors are
        // logged rather than left without a handler.
        if (subscriber != null) {
            return tObservable.subscribe(subscriber);
        }
        return tObservable.subscribe(new Subscriber<T>() {
            @Override
            public void onCompleted() {
                Log.e("Sam", "RxUtil onCompleted ");
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Sam", "RxUtil onError ", e);
            }

            @Override
            public void onNext(T t) {
                Log.e("Sam", "RxUtil onNext ");
            }
        });
    }
}
