/*
 * Holds a presenter's single view reference; setView replaces it and clearView sets it to null.
 */
package com.nd.social.lbs.activity.route;

/**
 * 基础的MVP Presenter
 */
public class BasePresenter3<T> {

    private T view;

    public void setView(T view) {
        this.view = view;
    }

    public void clearView() {
        this.view = null;
    }

    public final T getView() {
        return view;
    }

}
