package com.nd.brametra.library.mvp;

/**
 * A presenter that a page attaches itself to while it lives.
 */
public interface Presenter<V> {

    void attachView(V mvpView);

    void detachView();
}
