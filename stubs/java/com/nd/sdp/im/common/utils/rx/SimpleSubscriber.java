// Stand-in for the IM common library's RxJava helper (com.nd.sdp.im.common.utils.rx): a subscriber that only lets a
// stream run, and keeps its error from escaping.
package com.nd.sdp.im.common.utils.rx;

import rx.Subscriber;

public class SimpleSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
