/*
 * Keeps a presenter's view reference between attach and detach. It also holds a shared
 * subscription set, which detach unsubscribes when it clears the view.
 */
package com.nd.android.weiboui.activity.base;

import rx.subscriptions.CompositeSubscription;

public class BasePresenter<T> {

    private T mView;
    protected CompositeSubscription subscriptions = new CompositeSubscription();

    public void attach(T view) {
        mView = view;
    }

    public T getView() {
        return mView;
    }

    public void detach() {
        mView = null;
        subscriptions.unsubscribe();
    }
}
