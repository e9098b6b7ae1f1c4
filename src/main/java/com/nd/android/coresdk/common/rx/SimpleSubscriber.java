package com.nd.android.coresdk.common.rx;

import rx.Subscriber;

/**
 * A subscriber that only takes the items: completion is ignored and an error is printed.
 */
public abstract class SimpleSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
