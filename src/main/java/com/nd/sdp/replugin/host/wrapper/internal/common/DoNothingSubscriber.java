/*
 * Subscribes to an RxJava stream and ignores every item. On completion or error it hands itself to
 * RxUtils.releaseObservable, and on error it prints the stack trace first.
 */
package com.nd.sdp.replugin.host.wrapper.internal.common;

import com.nd.sdp.replugin.host.wrapper.utils.RxUtils;

import rx.Subscriber;

public class DoNothingSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
        RxUtils.releaseObservable(this);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        RxUtils.releaseObservable(this);
    }

    @Override
    public void onNext(T t) {

    }
}
