package com.nd.android.coresdk.common.tools;

import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import rx.Observable;
import rx.Subscriber;

/**
 * Runs work on the IO scheduler.
 */
public final class RxUtils {

    private RxUtils() {
    }

    public interface RxIOAction {
        void call();
    }

    public static void runOnIo(final RxIOAction action) {
        RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                action.call();
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler()));
    }
}
