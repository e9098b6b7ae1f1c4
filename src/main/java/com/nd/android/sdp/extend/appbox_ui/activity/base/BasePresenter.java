/*
 * Holds the view a presenter reports to and a shared set of Rx subscriptions; detach clears the
 * view and cancels them all.
 */
package com.nd.android.sdp.extend.appbox_ui.activity.base;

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
