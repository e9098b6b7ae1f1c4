package com.nd.brametra.common.sdk.mvp;

/**
 * A presenter of the MVP pages: the page attaches itself when it is created and detaches when it is destroyed.
 */
public interface Presenter<V> {

    void attachView(V mvpView);

    void detachView();
}
