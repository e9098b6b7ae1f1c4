package com.nd.hy.android.hermes.frame.rx;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Transformers that subscribe on one scheduler and observe on the main thread.
 */
public class SchedulersCompat {

    private static <T> Observable.Transformer<T, T> apply(final Scheduler scheduler) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return apply(Schedulers.io());
    }

    public static <T> Observable.Transformer<T, T> applyComputationSchedulers() {
        return apply(Schedulers.computation());
    }

    public static <T> Observable.Transformer<T, T> applyTrampolineSchedulers() {
        return apply(Schedulers.trampoline());
    }

    public static <T> Observable.Transformer<T, T> applyNewSchedulers() {
        return apply(Schedulers.newThread());
    }
}
