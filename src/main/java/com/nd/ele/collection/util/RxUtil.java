package com.nd.ele.collection.util;

import com.nd.ele.collection.view.base.schedulers.SchedulerProvider;

import rx.Observable;

/** Runs an observable's work on the IO scheduler and delivers its results on the UI thread. */
public class RxUtil {
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(SchedulerProvider.getInstance().io())
                        .observeOn(SchedulerProvider.getInstance().ui());
            }
        };
    }
}
