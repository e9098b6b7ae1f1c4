/*
 * Presenter base that ties a view to an RxJava Subscription. attach stores the view and starts
 * from an empty subscription. detach clears the view and unsubscribes before onDetach runs.
 */
package com.nd.social.auction.base;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * 连接View 和 View Model
 */
public class BasePresenter2<V extends IView> {

    protected V mView;
    protected Subscription mSubscription;

    public BasePresenter2() {
    }

    public final void attach(V view) {
        mView = view;
        mSubscription = Subscriptions.empty();
        onAttach();
    }

    public final void detach() {
        mView = null;

        // Guards a detach that comes before any attach, when the field is still null.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        onDetach();
    }

    protected void onAttach() {
    }

    protected void onDetach() {
    }

}
