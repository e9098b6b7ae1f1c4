package com.nd.ele.android.exp.core.base;

/**
 * A screen's presenter: it starts loading when its view is ready and drops its requests when the view goes.
 */
public interface BasePresenter {

    void start();

    void unSubscribe();
}
