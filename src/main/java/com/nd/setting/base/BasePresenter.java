package com.nd.setting.base;

import rx.Subscription;

/**
 * A page's presenter: it works for the view that is attached, and after detach its late results go nowhere.
 */
public abstract class BasePresenter<V> {
    protected V mView;
    protected Subscription mSubscription;

    public void attach(V view) {
        mView = view;
    }

    public V getView() {
        return mView;
    }

    public void detach() {
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
