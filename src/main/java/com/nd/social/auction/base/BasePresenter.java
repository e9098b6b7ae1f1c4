/*
 * Presenter base that holds a view between attach and detach. onAttach runs after the view is
 * stored and onDetach after it is cleared. The application context is fetched once, at
 * construction.
 */
package com.nd.social.auction.base;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 连接View 和 View Model
 */
public class BasePresenter<V> {

    protected V mView;
    protected Context mContext;

    protected BasePresenter() {
        // If AppFactory throws, the exception is dropped and mContext stays null.
        try {
            mContext = AppFactory.instance().getApplicationContext();
        } catch (Exception ex) {

        }
    }

    public final void attach(V view) {
        mView = view;
        onAttach();
    }

    public final void detach() {
        mView = null;
        onDetach();
    }

    protected void onAttach() {
    }

    protected void onDetach() {
    }

}
