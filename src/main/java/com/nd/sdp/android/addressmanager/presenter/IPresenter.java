package com.nd.sdp.android.addressmanager.presenter;

/**
 * A screen's business module: start loads, finish cancels what is still running.
 */
public interface IPresenter<T> {
    void start();

    void finish();
}
