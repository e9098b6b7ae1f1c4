package com.nd.ele.android.note.base;

/**
 * A page's view, driven by its presenter.
 */
public interface BaseView {

    /** Ends the loading state of the page (refresh indicator and the like) once a request has finished. */
    void setViewStatusCompleted();
}
