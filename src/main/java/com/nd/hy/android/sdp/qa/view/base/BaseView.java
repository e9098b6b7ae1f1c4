/*
 * Contract the fragment bases implement: data access, a loading toggle, messages, lifecycle-bound
 * observables and a context.
 */
package com.nd.hy.android.sdp.qa.view.base;

import android.content.Context;

import com.nd.hy.android.sdp.qa.service.DataLayer;

import rx.Observable;

public interface BaseView {
    DataLayer getDataLayer();

    void showLoading(boolean loading);

    void showMessage(String msg);

    <T> Observable<T> bindLifecycle(Observable<T> source);

    Context getContext();
}
