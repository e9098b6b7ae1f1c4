/*
 * Holds the view a presenter serves and a shared RxJava subscription group; detach drops the view
 * and unsubscribes everything that subclasses added to the group.
 */
package com.nd.android.flower.activity.base;

import rx.subscriptions.CompositeSubscription;

/**
 * Presenter基类
 */
public class BasePresenter<T> {
    private T mView;
    protected CompositeSubscription subscriptions = new CompositeSubscription();

    public void attach(final T mView) {
        this.mView = mView;
    }

    public T getView() {
        return mView;
    }

    public void detach() {
        this.mView = null;
        subscriptions.unsubscribe();
    }

}
