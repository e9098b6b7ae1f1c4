package com.nd.ele.android.note.base;

/**
 * A page's presenter.
 */
public interface BasePresenter {

    /** Loads what the page shows first. */
    void start();
}
